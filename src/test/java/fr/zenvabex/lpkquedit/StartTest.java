/*
 * Checks the editor's start: the window, its title and menus, the resources the framework loaded,
 * and the migration that runs when config.dat names an older version. The second test writes such
 * a config and a slot folder, then runs Main.main through the class loader from Editor.bootstrap.
 * It checks that the slot was rewritten as a .lpkmap file in the maps folder. It then polls until
 * the ChangeLog page shows, since that page loads on its own thread.
 */
package fr.zenvabex.lpkquedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.zenvabex.lpkquedit.config.io.ByteWriter;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JEditorPane;

import org.junit.Test;

public class StartTest {

    @Test
    public void editorWindowIsUpWithTheStandInResources() {
        final EditorFrame frame = Editor.start();
        assertTrue(frame.isVisible());
        assertEquals("LpkMapEditor - 1.2.4", frame.getTitle());
        assertEquals("Fichier", frame.menuBar.getMenu(0).getText());
        assertEquals("Outils", frame.menuBar.getMenu(1).getText());
        final LpkFramework framework = frame.getPane().getFramework();
        // These counts are of the resources the framework loaded in this test setup.
        assertEquals(4, framework.tiles.length);
        assertEquals(3, framework.entity.length);
        assertEquals(4, framework.backgrounds.length);
    }

    @Test
    public void afterAnUpdateTheSlotFoldersBecomeMapsAndTheChangeLogShows() throws Exception {
        Editor.start();
        // No ChangeLog page shows before the update, so the later wait shows that this start of
        // main opened it.
        assertTrue(Editor.showing(StartTest::isChangeLogPage).isEmpty());
        // config.dat as 1.2.3 left it, with one of its slot folders
        final ByteWriter config = new ByteWriter();
        // The config begins with the version code of the run that wrote it, here older than
        // Main.vercode, followed by a zero int. ConfigTest shows that reading such a config marks
        // the start as an update.
        config.writeInt(102030);
        config.writeInt(0);
        Files.write(Main.configFile.toPath(), config.getBytes());
        final LpkMap slot = new LpkMap();
        slot.tileChunks[3].tiles[7] = 2;
        LpkMapIO.write(new File(Main.savesFolder, "slot1"), slot);
        // Main is loaded through the bootstrap's class loader and invoked by reflection, so this
        // run reads the config and slot just written.
        Editor.bootstrap().loadClass(Main.class.getName()).getMethod("main").invoke(null);
        assertEquals(2, ByteMapIO.loadMap(new File(Main.mapsFolder, "slot1.lpkmap")).tileChunks[3].tiles[7]);
        // the page of the ChangeLog loads on a thread of its own
        Editor.waitFor(() -> Editor.showing(StartTest::isChangeLogPage).size() == 1);
    }

    private static boolean isChangeLogPage(Component component) {
        return component instanceof JEditorPane && ((JEditorPane) component).getText().contains("Stand-in page");
    }
}
