/*
 * Works the editor pane as a user would, through mouse drags on map blocks, toolbox and world
 * buttons and key binds, then checks the map, chunk position, selected ids and rendered image.
 * Most tests begin from Editor.freshPane.
 */
package fr.zenvabex.lpkquedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import fr.zenvabex.checkpoint.TexMod;
import fr.zenvabex.lpkquedit.keyboard.Keyboard;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EditorPaneTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pressAndReleasePaintTheRectangleAndMiddleClickPicksTheTile() {
        final EditorPane pane = Editor.freshPane();
        pane.tileID = 2;
        // Corners given in reverse, (3, 2) to (1, 1), still paint x 1 to 3 and y 1 to 2; the check
        // covers a 5 by 4 area so tiles outside stay 0.
        Editor.drag(MouseEvent.BUTTON1, 3, 2, 1, 1);
        for (int x = 0; x < 5; x++)
            for (int y = 0; y < 4; y++)
                assertEquals(x >= 1 && x <= 3 && y >= 1 && y <= 2 ? 2 : 0, pane.getTileChunk().getTileAt(x, y));
        pane.tileID = 0;
        // The middle button picks the tile under the cursor into tileID instead of painting.
        Editor.drag(MouseEvent.BUTTON2, 2, 2, 2, 2);
        assertEquals(2, pane.tileID);
    }

    @Test
    public void entityClickPlacesThenStacksDragFillsAndAnotherButtonClears() {
        final EditorPane pane = Editor.freshPane();
        // Type 1 is entity mode; entities go on chunk index 2 * 16 + 1 = 33.
        pane.type = 1;
        pane.entityID = 1;
        pane.tileMapX = 1;
        pane.tileMapY = 2;
        final MapEntity entities = pane.getLpkMap().mapEntity;
        Editor.drag(MouseEvent.BUTTON1, 4, 5, 4, 5);
        Editor.drag(MouseEvent.BUTTON1, 4, 5, 4, 5);
        assertEquals(2, entities.getEntityAtBlock(2 * 16 + 1, 4, 5).size());
        pane.entityID = 2;
        Editor.drag(MouseEvent.BUTTON1, 4, 5, 4, 5);
        assertEquals(2, entities.getEntityAtBlock(2 * 16 + 1, 4, 5).get(0).id);
        Editor.drag(MouseEvent.BUTTON1, 0, 0, 1, 1);
        // 5 is the one entity left on (4, 5), where the different id replaced the stack, plus one
        // on each of the four blocks from (0, 0) to (1, 1).
        assertEquals(5, entities.entities.size());
        // The right button clears every block the drag covers, here all entities placed above.
        Editor.drag(MouseEvent.BUTTON3, 0, 0, 4, 5);
        assertTrue(entities.entities.isEmpty());
    }

    @Test
    public void backgroundStepsWithWrapFromTheToolboxAndTheKeys() {
        final EditorPane pane = Editor.freshPane();
        pane.type = 2;
        // In background mode a new chunk's background is 3, so this button wraps it to 0 and the
        // previous key wraps it back to 3.
        Editor.button("\\/", 800).doClick(0);
        assertEquals(0, pane.getTileChunk().background);
        assertEquals(new Color(0x28, 0x28, 0x28).getRGB(), Editor.renderedPixel(300, 200));
        Editor.keyBind("toolbox.prev").onPress();
        assertEquals(3, pane.getTileChunk().background);
    }

    @Test
    public void worldButtonsAndArrowsMoveBetweenChunksWithWrap() {
        final EditorPane pane = Editor.freshPane();
        // One step left and one up from chunk (0, 0) wrap to 15 on each axis; right and down wrap
        // back to 0.
        Editor.button("<=", 460).doClick(0);
        Editor.button("/\\", 500).doClick(0);
        assertEquals(15, pane.tileMapX);
        assertEquals(15, pane.tileMapY);
        Editor.keyBind("map.right").onPress();
        Editor.keyBind("map.down").onPress();
        assertEquals(0, pane.tileMapX);
        assertEquals(0, pane.tileMapY);
    }

    @Test
    public void toolboxStepsTheIdsWithWrapAndCyclesTheMode() {
        final EditorPane pane = Editor.freshPane();
        // Tile mode: this button steps tile 0 back to 3, next wraps to 0; in entity mode prev from
        // 0 gives 2, and two Type presses bring the mode round to 0.
        Editor.button("/\\", 800).doClick(0);
        assertEquals(3, pane.tileID);
        Editor.keyBind("toolbox.next").onPress();
        assertEquals(0, pane.tileID);
        Editor.button("Type", 750).doClick(0);
        Editor.keyBind("toolbox.prev").onPress();
        assertEquals(2, pane.entityID);
        Editor.keyBind("toolbox.type").onPress();
        Editor.keyBind("toolbox.type").onPress();
        assertEquals(0, pane.type);
    }

    @Test
    public void droppedMapFileLoadsAndDroppedTexmodGoesOnTheMap() throws IOException {
        final EditorPane pane = Editor.freshPane();
        final LpkMap map = new LpkMap();
        map.setTile(650, 3);
        final File json = folder.newFile("map.json");
        LpkIOManager.writeFile(json, map);
        // A dropped json map replaces the map; a dropped file of TexMod.SIZE bytes becomes its
        // texmod.
        pane.acceptFile(json);
        assertEquals(3, pane.getLpkMap().getTile(650));
        final TexMod texMod = new TexMod(new byte[TexMod.SIZE]);
        texMod.setMapX(7);
        final File texModFile = folder.newFile("texmod");
        Files.write(texModFile.toPath(), texMod.getData());
        pane.acceptFile(texModFile);
        assertEquals(7, pane.getLpkMap().texmod.getMapX());
    }

    @Test
    public void texmodMarkersShowOnTheTexmodsOwnChunk() throws Exception {
        final EditorPane pane = Editor.start().getPane();
        final LpkMap map = new LpkMap();
        map.texmod = new TexMod(new byte[TexMod.SIZE]);
        map.texmod.setMapX(2);
        map.texmod.setMapY(5);
        pane.setLpkMap(map);
        pane.tileMapX = 2;
        pane.tileMapY = 5;
        // The marker shows on chunk (2, 5), the texmod's mapX and mapY, but not on (5, 2), so the
        // axes are not swapped.
        assertEquals(Color.BLUE.getRGB(), Editor.renderedPixel(34, 2));
        pane.tileMapX = 5;
        pane.tileMapY = 2;
        assertNotEquals(Color.BLUE.getRGB(), Editor.renderedPixel(34, 2));
    }

    @Test
    public void tHeldWithEveryKeyOnTDrawsTheOverlayOfTheStandIn() throws Exception {
        final EditorFrame frame = Editor.start();
        Editor.focus();
        final Keyboard keyboard = frame.getKeyboard();
        final String[] ids = {"map.up", "map.down", "map.left", "map.right", "toolbox.prev", "toolbox.next", "toolbox.type", "resource.reload"};
        // Every bind goes on T at once; the frame got focus first so the keyboard takes the key.
        for (String id : ids)
            keyboard.getKeyBindFromID(id).setKeycode(KeyEvent.VK_T);
        final int overlay = new Color(0xff, 0x80, 0xc0).getRGB();
        try {
            keyboard.dispatchKeyEvent(new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_T, 't'));
            // The overlay is awaited, then must be gone once T is released; finally gives each
            // bind its default key back.
            Editor.waitFor(() -> Editor.renderedPixel(300, 200) == overlay);
            keyboard.dispatchKeyEvent(new KeyEvent(frame, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_T, 't'));
            assertNotEquals(overlay, Editor.renderedPixel(300, 200));
        } finally {
            for (String id : ids)
                keyboard.getKeyBindFromID(id).setKeycode(keyboard.getKeyBindFromID(id).getDefaultKeyCode());
        }
    }
}
