/*
 * Checks the map model without the UI: entity placement per block and chunk, tile and chunk
 * indexing, and version strings.
 */
package fr.zenvabex.lpkquedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MapModelTest {

    @Test
    public void entitiesArePlacedStackedReplacedAndRemovedByBlockAndChunk() {
        final MapEntity mapEntity = new MapEntity();
        mapEntity.placeEntityAtBlock(1, 5, 2, 3);
        mapEntity.placeEntityAtBlock(1, 5, 2, 3);
        mapEntity.placeEntityAtBlock(1, 6, 2, 3);
        // Block (2, 3) gives pixel position (64, 96), 32 per block.
        assertEquals(64, mapEntity.entities.get(0).x);
        assertEquals(96, mapEntity.entities.get(0).y);
        assertEquals(2, mapEntity.getEntityAtBlock(5, 2, 3).size());
        // Replacing leaves one entity with the new id; removal clears only chunk 5's block, so
        // chunk 6 keeps its entity.
        mapEntity.replaceEntityAtBlock(4, 5, 2, 3);
        assertEquals(4, mapEntity.getEntityAtBlock(5, 2, 3).get(0).id);
        assertEquals(1, mapEntity.getEntityAtBlock(5, 2, 3).size());
        mapEntity.removeAllEntityAtBlock(5, 2, 3);
        assertTrue(mapEntity.getEntityAtBlock(5, 2, 3).isEmpty());
        assertEquals(1, mapEntity.getEntityAtBlock(6, 2, 3).size());
    }

    @Test
    public void chunksAndTilesAreFoundByTheirIndexes() {
        final TileChunk chunk = new TileChunk();
        chunk.setTileAt(2, 4, 9);
        // (2, 4) lands at index 2 * 15 + 4 = 34, and a new chunk's background is 3.
        assertEquals(9, chunk.tiles[34]);
        assertEquals(3, chunk.background);
        // Built from one chunk, the map still has 256; chunk (2, 3) is index 2 * 16 + 3 = 35, and
        // map tile 650 is tile 50 of chunk 2.
        final LpkMap map = new LpkMap(new TileChunk[]{chunk}, new MapEntity());
        assertSame(chunk, map.getTileChunkByPos(0, 0));
        assertSame(map.tileChunks[35], map.getTileChunkByPos(2, 3));
        assertEquals(256, map.tileChunks.length);
        map.setTile(650, 7);
        assertEquals(7, map.tileChunks[2].tiles[50]);
        assertEquals(7, map.getTile(650));
    }

    @Test
    public void versionsAreReadFromTheirStringAndCoded() {
        assertEquals(102030, Version.readString("1.2.3").getCode());
        final Version beta = Version.readString("1.2.1 beta");
        assertEquals("1.2.1 beta", beta.getDisplay());
        assertEquals("1.2.1", beta.getVersion());
        // Missing parts read as 0, the beta suffix shows only in the display, and a fourth part
        // gives null.
        assertEquals("1.2.0", Version.readString("1.2").getVersion());
        assertEquals("3.0.0", Version.readString("3").getDisplay());
        assertNull(Version.readString("1.2.3.4"));
    }
}
