/*
 * Drives the Replacer and Screener tools through their showing components, finding buttons by
 * their exact text. The replacer test sets tile 5 to 1 in chunks 0 and 9 and checks that equal in
 * and out ids are refused with a dialog. It then replaces in the current chunk only, and again in
 * all chunks with "Tous les chunks" toggled on. The screener test clicks the shoot button and
 * reads the size of the new PNG in the screens folder, first for one chunk and then with the
 * all-chunks toggle on.
 */
package fr.zenvabex.lpkquedit.tools;

import static org.junit.Assert.assertEquals;

import fr.zenvabex.lpkquedit.Editor;
import fr.zenvabex.lpkquedit.LpkMap;
import fr.zenvabex.lpkquedit.LpkSelector;
import fr.zenvabex.lpkquedit.Main;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

import org.junit.Test;

public class ToolsTest {

    private static AbstractButton button(String text) {
        // Takes the first showing button whose text matches exactly; get(0) throws if none is
        // showing.
        return (AbstractButton) Editor.showing(c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())).get(0);
    }

    @Test
    public void replacerReplacesInTheChunkOrInAllChunksAndRefusesEqualIds() throws Exception {
        final LpkMap map = Editor.freshPane().getLpkMap();
        map.tileChunks[0].tiles[5] = 1;
        map.tileChunks[9].tiles[5] = 1;
        Editor.menuItem("Replacer").doClick(0);
        final List<Component> selectors = Editor.showing(c -> c instanceof LpkSelector);
        ((LpkSelector) selectors.get(0)).setSelectedIndex(1);
        ((LpkSelector) selectors.get(1)).setSelectedIndex(1);
        assertEquals("L'ID d'entrée et de sortie ne doivent pas être identiques", Editor.dialog(button("Remplacer")::doClick, JOptionPane.OK_OPTION));
        ((LpkSelector) selectors.get(1)).setSelectedIndex(2);
        button("Remplacer").doClick(0);
        assertEquals(2, map.tileChunks[0].tiles[5]);
        // Only the current chunk, 0, is replaced at first, so chunk 9 still holds 1.
        assertEquals(1, map.tileChunks[9].tiles[5]);
        button("Tous les chunks").doClick(0);
        button("Remplacer").doClick(0);
        assertEquals(2, map.tileChunks[9].tiles[5]);
        // Toggles back, so the shared frame returns to single-chunk mode for other tests.
        button("Tous les chunks").doClick(0);
    }

    @Test
    public void screenerWritesAPngOfTheChunkOrOfAllChunks() throws Exception {
        Editor.freshPane();
        Editor.menuItem("Screener").doClick(0);
        assertEquals(new Dimension(650, 450), screen());
        button("Rendu de tous les chunks").doClick(0);
        try {
            // The render of all chunks is sixteen times the single chunk in each direction: 650 ×
            // 16 = 10400 by 450 × 16 = 7200 pixels.
            assertEquals(new Dimension(650 * 16, 450 * 16), screen());
        } finally {
            // Turns the toggle off again even when the assertion fails.
            button("Rendu de tous les chunks").doClick(0);
        }
    }

    private static Dimension screen() throws InterruptedException {
        // Files present before the click are skipped, so only the new screenshot is measured.
        final List<File> before = Arrays.asList(Main.screenFolder.listFiles());
        button("Fais-moi le screen").doClick(0);
        final Dimension[] size = new Dimension[1];
        Editor.waitFor(() -> {
            for (File file : Main.screenFolder.listFiles()) {
                if (before.contains(file))
                    continue;
                try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
                    final ImageReader reader = ImageIO.getImageReaders(in).next();
                    reader.setInput(in);
                    size[0] = new Dimension(reader.getWidth(0), reader.getHeight(0));
                    return true;
                } catch (Exception notYetWritten) {
                    return false;
                }
            }
            return false;
        });
        return size[0];
    }
}
