/*
 * Tests the save and load panes through their Swing components. Each test starts the editor with
 * the Editor helper, fills the pane's text field or list, clicks the pane's buttons, and then
 * checks the map on disk or in the editor pane. Saves are checked by reading the written file back
 * with ByteMapIO. Because tileOf gives -1 until the file can be read, waitFor polls until the
 * write has landed. The save helper returns the message of the dialog that the click opens, after
 * answering it with the given option.
 */
package fr.zenvabex.lpkquedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.zenvabex.checkpoint.TexMod;
import fr.zenvabex.lpkquedit.lang.LangManager;

import java.awt.TextField;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import org.junit.Test;

public class MapPanesTest {

    @Test
    public void saveWritesTheMapRefusesBadNamesAndAsksBeforeOverwriting() throws Exception {
        final EditorFrame frame = Editor.start();
        final EditorPane pane = Editor.freshPane();
        pane.getLpkMap().setTile(0, 1);
        final File file = new File(Main.mapsFolder, "saved.lpkmap");
        // Removes any file a previous run left, so the first good save is not asked to overwrite.
        file.delete();
        Editor.menuItem("Sauvegarder la Map").doClick(0);
        // An empty name and a name holding ':' are each refused with their own translated message,
        // before any file is written.
        assertEquals(LangManager.traduce("save.empty.name"), save(frame, "", JOptionPane.OK_OPTION));
        assertEquals(LangManager.traduce("save.invalid.character"), save(frame, "a:b", JOptionPane.OK_OPTION));
        ((TextField) frame.savePane.getComponent(0)).setText("saved");
        ((JButton) frame.savePane.getComponent(1)).doClick(0);
        Editor.waitFor(() -> tileOf(file) == 1);
        pane.getLpkMap().setTile(0, 2);
        // Answering NO to the overwrite question leaves the file holding tile 1, as the next
        // assertion checks. Answering OK then writes tile 2.
        assertEquals("La sauvegarde saved existe déjà. La remplacer ?", save(frame, "saved", JOptionPane.NO_OPTION));
        assertEquals(1, tileOf(file));
        save(frame, "saved", JOptionPane.OK_OPTION);
        Editor.waitFor(() -> tileOf(file) == 2);
        // a maps folder that can't be written to is told
        final File maps = new File(Main.mapsFolder.getPath() + ".moved");
        // Moves the maps folder aside and puts a plain file at its path, so the save cannot create
        // its file there.
        assertTrue(Main.mapsFolder.renameTo(maps) && Main.mapsFolder.createNewFile());
        try {
            assertTrue(save(frame, "saved", JOptionPane.OK_OPTION).startsWith("Impossible de sauvegarder la map"));
        } finally {
            // The plain file is deleted first so that the folder can be renamed back to its own
            // path.
            Main.mapsFolder.delete();
            maps.renameTo(Main.mapsFolder);
        }
    }

    private static String save(EditorFrame frame, String name, int answer) throws InterruptedException {
        ((TextField) frame.savePane.getComponent(0)).setText(name);
        return Editor.dialog(((JButton) frame.savePane.getComponent(1))::doClick, answer);
    }

    /**
     * Reads tile 0 of the saved map. Any exception, such as one from a file not yet fully written,
     * gives -1, so a waitFor condition just stays false.
     */
    private static int tileOf(File file) {
        try {
            return ByteMapIO.loadMap(file).getTile(0);
        } catch (Exception notYetWritten) {
            return -1;
        }
    }

    @Test
    public void loadListsTheMapsAndLoadsOneOrOnlyItsTexmod() throws Exception {
        // Writes a map with tile 3 and a texmod whose map X is 4 straight to disk, then opens the
        // load pane over a fresh pane whose tile 0 is 0.
        final LpkMap saved = new LpkMap();
        saved.setTile(0, 3);
        saved.texmod = new TexMod(new byte[TexMod.SIZE]);
        saved.texmod.setMapX(4);
        ByteMapIO.saveMap(new File(Main.mapsFolder, "loaded.lpkmap"), saved);
        final EditorPane pane = Editor.freshPane();
        final LoadPane loadPane = Editor.start().loadPane;
        Editor.menuItem("Charger La Map").doClick(0);
        final LpkSelectorList list = (LpkSelectorList) ((JScrollPane) loadPane.getComponent(0)).getViewport().getView();
        list.setSelectedValue("loaded", false);
        ((JButton) loadPane.getComponent(2)).doClick(0);
        assertEquals(0, pane.getLpkMap().getTile(0));
        assertEquals(4, pane.getLpkMap().texmod.getMapX());
        ((JButton) loadPane.getComponent(1)).doClick(0);
        assertEquals(3, pane.getLpkMap().getTile(0));
    }
}
