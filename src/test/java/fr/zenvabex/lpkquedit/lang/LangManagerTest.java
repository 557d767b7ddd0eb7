package fr.zenvabex.lpkquedit.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.zenvabex.lpkquedit.Editor;
import fr.zenvabex.lpkquedit.config.Config;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class LangManagerTest {

    @Test
    public void languageChosenInOptionsIsKeptForTheNextStart() {
        Editor.menuItem("Options").doClick(0);
        final JScrollPane langs = LangManager.getScrollPane();
        assertTrue(SwingUtilities.getWindowAncestor(langs).isShowing());
        final LangSelector selector = (LangSelector) langs.getViewport().getView();
        for (int i = 0; i < selector.getModel().getSize(); i++)
            if (selector.getModel().getElementAt(i).equals("English"))
                selector.setSelectedIndex(i);
        try {
            assertEquals("english", new String(Config.INSTANCE.getConfigData("lang")));
            // what the next start does with the kept choice
            LangManager.preInit();
            assertEquals("Tools", LangManager.traduce("tool.menu"));
        } finally {
            Config.INSTANCE.putConfigData("lang", "french".getBytes());
            LangManager.preInit();
        }
    }
}
