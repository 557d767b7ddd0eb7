package fr.zenvabex.lpkquedit;

import fr.zenvabex.lpkquedit.loader.Access;

import javax.swing.SwingUtilities;

/**
 * Starts the editor once for every test, as Main does, in the stand-in game folder (the working
 * directory that the pom gives the tests).
 */
public final class Editor {

    private static EditorFrame frame;

    public static synchronized EditorFrame start() {
        if (frame == null) {
            Main.main();
            frame = (EditorFrame) SwingUtilities.getWindowAncestor(Access.getEditorPane());
        }
        return frame;
    }
}
