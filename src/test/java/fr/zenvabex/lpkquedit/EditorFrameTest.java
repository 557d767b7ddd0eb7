/*
 * Drives the running editor through its menus and key binds and checks what they change. Every
 * test shares the one editor from Editor.start and its event recorder, so each test puts back any
 * flag, key or config it changes in a finally block.
 */
package fr.zenvabex.lpkquedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import fr.zenvabex.checkpoint.TexMod;
import fr.zenvabex.lpkquedit.config.Config;
import fr.zenvabex.lpkquedit.keyboard.KeyBind;
import fr.zenvabex.lpkquedit.keyboard.Keyboard;
import fr.zenvabex.lpkquedit.loader.events.LpkReloadFrameworkEvent;

import java.awt.Desktop;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Test;

public class EditorFrameTest {

    @Test
    public void newMapGivesAnEmptyMapUnlessAnAddonCancelsTheChange() {
        final EditorPane pane = Editor.freshPane();
        pane.getLpkMap().setTile(0, 1);
        // The recorder's map-change subscriber marks the event cancelled while this flag is set,
        // so this click must leave tile 1 in place.
        Editor.recorder.cancelMapChange = true;
        try {
            Editor.menuItem("Nouvelle map").doClick(0);
        } finally {
            Editor.recorder.cancelMapChange = false;
        }
        assertEquals(1, pane.getLpkMap().getTile(0));
        Editor.menuItem("Nouvelle map").doClick(0);
        assertEquals(0, pane.getLpkMap().getTile(0));
    }

    @Test
    public void reboundKeyIsKeptInConfigAndReadBackByANewKeyboard() {
        final EditorFrame frame = Editor.start();
        final Keyboard keyboard = frame.getKeyboard();
        final JPanel keys = (JPanel) keyboard.getScrollPane().getViewport().getView();
        // The click followed by a dispatched W press rebinds map.up, which the button's text then
        // shows.
        final JButton up = (JButton) keys.getComponent(2);
        up.doClick(0);
        keyboard.dispatchKeyEvent(new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_W, 'w'));
        try {
            assertEquals("W", up.getText());
            // Snapshot, clear and read back the config, so the new keyboard below can only learn
            // of W through these bytes.
            final byte[] config = Config.INSTANCE.toBytes();
            Config.INSTANCE.clearConfigData("keyboard");
            Config.INSTANCE.readBytes(config);
            final KeyBind bind = new KeyBind("map.up", "", "", KeyEvent.VK_UP) {
                @Override
                public void onPress() {
                }

                @Override
                public void onRelease() {
                }
            };
            // A fresh bind with default VK_UP picks up VK_W when the new Keyboard reads the
            // config; that keyboard is then taken off the focus manager's dispatchers.
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(new Keyboard(frame, new KeyBind[]{bind}));
            assertEquals(KeyEvent.VK_W, bind.getKeycode());
            // a kept bind that no longer exists is skipped
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(new Keyboard(frame, new KeyBind[0]));
        } finally {
            // Puts map.up back to its default and drops the kept keyboard data, so later tests
            // start from the default binds.
            Editor.keyBind("map.up").setKeycode(KeyEvent.VK_UP);
            Config.INSTANCE.clearConfigData("keyboard");
        }
    }

    @Test
    public void f5ReloadsTheGameResources() {
        final EditorPane pane = Editor.start().getPane();
        final LpkFramework old = pane.getFramework();
        // Calls the bind's onPress directly instead of sending an F5 key event.
        Editor.start().getKeyboard().getKeyBindFromID("resource.reload").onPress();
        assertNotSame(old, pane.getFramework());
        assertSame(pane.getFramework(), Editor.recorder.last(LpkReloadFrameworkEvent.class).getNewFramework());
        // The game folder the tests run in gives four tiles.
        assertEquals(4, pane.getFramework().tiles.length);
    }

    @Test
    public void exportThenImportGivesTheWholeMapBack() throws Exception {
        final EditorPane pane = Editor.start().getPane();
        final LpkMap map = new LpkMap();
        // Tile 299 of chunk 255 is the last tile of the last chunk and block (19, 14) its last
        // block, so the round trip is checked at the map's far edge.
        map.tileChunks[255].tiles[299] = 2;
        map.tileChunks[255].background = 1;
        map.mapEntity.placeEntityAtBlock(1, 255, 19, 14);
        pane.setLpkMap(map);
        final File texmod = new File(Main.quest, "data/texmod");
        // Deleting the old file lets waitFor tell when the export has written a full TexMod.SIZE
        // file.
        texmod.delete();
        Editor.menuItem("Exporter la Map").doClick(0);
        Editor.waitFor(() -> texmod.length() == TexMod.SIZE);
        Editor.menuItem("Importer la Map").doClick(0);
        final LpkMap back = pane.getLpkMap();
        assertNotSame(map, back);
        assertEquals(2, back.tileChunks[255].tiles[299]);
        assertEquals(1, back.tileChunks[255].background);
        assertEquals(1, back.mapEntity.getEntityAtBlock(255, 19, 14).get(0).id);
        assertNotNull(back.texmod);
    }

    @Test
    public void openMapFolderOpensTheMapsFolder() {
        Editor.start();
        // Skipped where the platform has no desktop support.
        assumeTrue(Desktop.isDesktopSupported());
        final List<String> reads = new CopyOnWriteArrayList<>();
        final SecurityManager securityManager = System.getSecurityManager();
        // The manager grants everything, so this override only records the paths read;
        // Editor.start ran before it, so startup reads are not recorded.
        System.setSecurityManager(new LpkSecurityManager() {
            @Override
            public void checkRead(String file) {
                reads.add(file);
            }
        });
        try {
            Editor.menuItem("Ouvrir le Dossier Map").doClick(0);
        } finally {
            System.setSecurityManager(securityManager);
        }
        assertTrue(reads.contains(Main.mapsFolder.getPath()));
    }
}
