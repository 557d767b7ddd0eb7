package fr.zenvabex.lpkquedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        assertEquals(4, framework.tiles.length);
        assertEquals(3, framework.entity.length);
        assertEquals(4, framework.backgrounds.length);
    }
}
