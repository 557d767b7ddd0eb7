/*
 * Round-trips a map through the formats written for a .lpkmap name, a .json name and a folder, and
 * checks that malformed JSON and level files fail with ReadingException and the exact message.
 */
package fr.zenvabex.lpkquedit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import fr.zenvabex.checkpoint.TexMod;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MapIOTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void eachFormatReadsBackTheSameMap() throws IOException {
        final LpkMap map = new LpkMap();
        map.setTile(0, 1);
        // 255 * 300 + 299 is the last tile of the last chunk and (19, 14) its last block, so the
        // map's far edge must survive each format.
        map.setTile(255 * 300 + 299, 3);
        map.tileChunks[17].background = 2;
        map.mapEntity.placeEntityAtBlock(2, 40, 19, 14);
        // Placed twice on one block, so each format must keep stacked entities.
        map.mapEntity.placeEntityAtBlock(2, 40, 19, 14);
        map.texmod = new TexMod(new byte[TexMod.SIZE]);
        for (String name : new String[]{"map.lpkmap", "map.json", "level"}) {
            final File file = new File(folder.getRoot(), name);
            // The level format is written to a folder; for dotted names the folder made here is
            // removed again so the name is free for a file.
            file.mkdir();
            if (name.contains("."))
                file.delete();
            LpkIOManager.writeFile(file, map);
            final LpkMap back = LpkIOManager.readFile(file);
            for (int i = 0; i < 256; i++) {
                assertArrayEquals(name, map.tileChunks[i].tiles, back.tileChunks[i].tiles);
                assertEquals(name, map.tileChunks[i].background, back.tileChunks[i].background);
            }
            assertEquals(name, 2, back.mapEntity.getEntityAtBlock(40, 19, 14).size());
            assertEquals(name, 2, back.mapEntity.entities.get(1).id);
        }
        // Only the .lpkmap file is checked for the texmod.
        assertNotNull(LpkIOManager.readFile(new File(folder.getRoot(), "map.lpkmap")).texmod);
    }

    @Test
    public void jsonWithoutChunksOrWithWrongCountsIsRefused() throws IOException {
        // 256 chunks, the first with a single tile, so the chunk count is right but the tile count
        // wrong.
        final StringBuilder shortTiles = new StringBuilder("{\"chunks\":[{\"tiles\":[1]}");
        for (int i = 1; i < 256; i++)
            shortTiles.append(",{}");
        for (String json : new String[]{"{}", "{\"chunks\":[]}", shortTiles + "]}"}) {
            try {
                LpkIOManager.mapIOHashMap.get("json").read(json.getBytes());
                fail(json);
            } catch (ReadingException expected) {
                assertEquals("Invalid JSON", expected.getMessage());
            }
        }
    }

    @Test
    public void jsonChunkWithoutTilesKeepsItsBackgroundAndWritesBack() throws IOException {
        final StringBuilder json = new StringBuilder("{\"chunks\":[{\"background\":1}");
        for (int i = 1; i < 256; i++)
            json.append(",{}");
        final LpkMap map = GsonMapIO.readMap(new JsonParser().parse(json + "]}").getAsJsonObject());
        assertEquals(1, map.tileChunks[0].background);
        // Writing the tileless chunk back must not throw.
        GsonMapIO.writeMap(new JsonObject(), map);
    }

    @Test
    public void levelLinesThatCantBeReadAreNamedByTheirNumber() throws IOException {
        final File level = folder.newFolder("level");
        LpkMapIO.write(level, new LpkMap());
        final Path mapFile = new File(level, "0").toPath();
        final List<String> lines = Files.readAllLines(mapFile);
        // Index 5 of the list is the sixth line, which the message names.
        lines.set(5, "x");
        assertReadingError(level, mapFile, lines, "Impossible de lire Map à la ligne 6 pour \"x\"");
        lines.set(5, "0");
        lines.set(301, "+");
        assertReadingError(level, mapFile, lines, "Format invalide de la Map à la ligne 301");
    }

    /**
     * Writes the lines over the map file, then expects reading the folder to fail with exactly
     * that message.
     */
    private static void assertReadingError(File level, Path mapFile, List<String> lines, String message) throws IOException {
        Files.write(mapFile, lines);
        try {
            LpkMapIO.read(level);
            fail(message);
        } catch (ReadingException expected) {
            assertEquals(message, expected.getMessage());
        }
    }
}
