/*
 * Tests languages. Choosing one in the Options list stores its name in Config under "lang", and
 * LangManager.preInit then loads that language. The second test works in a class loader from
 * Editor.bootstrap, so its LangManager and Config are separate from the test's own. It registers
 * the testlang/ provider and a quebec language before preInit. It then checks that a key missing
 * from that pack comes from its parent and that an unknown key comes back as written.
 */
package fr.zenvabex.lpkquedit.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.zenvabex.lpkquedit.Editor;
import fr.zenvabex.lpkquedit.config.Config;

import java.lang.reflect.Method;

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
        // Selects the entry by its shown name. The selection alone writes the config, as the
        // assertion below shows.
        for (int i = 0; i < selector.getModel().getSize(); i++)
            if (selector.getModel().getElementAt(i).equals("English"))
                selector.setSelectedIndex(i);
        try {
            assertEquals("english", new String(Config.INSTANCE.getConfigData("lang")));
            // what the next start does with the kept choice
            LangManager.preInit();
            assertEquals("Tools", LangManager.traduce("tool.menu"));
        } finally {
            // Puts French back in the shared Config and reloads it, so later tests still find the
            // French texts they assert.
            Config.INSTANCE.putConfigData("lang", "french".getBytes());
            LangManager.preInit();
        }
    }

    @Test
    public void aPackFallsBackOnItsParentAndAnUnknownKeyShowsAsIs() throws Exception {
        // a LangManager of its own, that a pack such as an addon's meets before the start
        final ClassLoader world = Editor.bootstrap();
        final Class<?> langManager = world.loadClass(LangManager.class.getName());
        // Reflection is needed because these classes come from the other loader; a direct call
        // would reach the test's own LangManager.
        langManager.getMethod("registerProvider", String.class).invoke(null, "testlang/");
        langManager.getMethod("registerLang", String.class).invoke(null, "quebec");
        final Class<?> config = world.loadClass(Config.class.getName());
        config.getMethod("putConfigData", String.class, byte[].class).invoke(config.getField("INSTANCE").get(null), "lang", "quebec".getBytes());
        langManager.getMethod("preInit").invoke(null);
        final Method traduce = langManager.getMethod("traduce", String.class);
        assertEquals("Affaires", traduce.invoke(null, "tool.menu"));
        assertEquals("Sauvegarder", traduce.invoke(null, "save.button"));
        assertEquals("no.such.key", traduce.invoke(null, "no.such.key"));
    }
}
