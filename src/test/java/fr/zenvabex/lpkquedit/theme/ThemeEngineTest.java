/*
 * Tests themes. Selecting one in the theme list writes a "theme" entry to Config, and reloadTheme
 * posts an LpkThemeReloadEvent. A theme that sets no keys leaves the look-and-feel defaults in
 * place, and selecting "default" removes the entry again. Reloads run on Main.executor, so the
 * waits poll until the recorder holds the event and the executor has no active task. The second
 * test checks that preInit in a bootstrap loader still builds the list when the entry's first int
 * is 1 instead of 0.
 */
package fr.zenvabex.lpkquedit.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.zenvabex.lpkquedit.Editor;
import fr.zenvabex.lpkquedit.LpkSelectorList;
import fr.zenvabex.lpkquedit.Main;
import fr.zenvabex.lpkquedit.config.Config;
import fr.zenvabex.lpkquedit.config.io.ByteReader;
import fr.zenvabex.lpkquedit.config.io.ByteWriter;
import fr.zenvabex.lpkquedit.loader.events.LpkThemeReloadEvent;

import java.util.concurrent.ThreadPoolExecutor;

import javax.swing.UIManager;

import org.junit.Test;

public class ThemeEngineTest {

    @Test
    public void chosenThemeIsKeptInConfigAndReloadedWithItsEvent() throws Exception {
        Editor.start();
        final LpkSelectorList list = (LpkSelectorList) ThemeEngine.getScrollPane().getViewport().getView();
        // Six themes are listed in this setup.
        assertEquals(6, list.getModel().getSize());
        list.setSelectedValue("retro", false);
        try {
            final ByteReader config = Config.INSTANCE.getConfigReader("theme");
            // The entry holds an int, 0 here, followed by the theme's name.
            assertEquals(0, config.readInt());
            assertEquals("retro", config.readString());
            // a theme of an existing name is not taken
            ThemeEngine.addTheme("retro", new Theme());
            assertTrue(ThemeEngine.getMainTheme() instanceof RetroTheme);
            ThemeEngine.reloadTheme();
            // Waiting for both the event and zero active tasks makes sure the reload on the
            // executor has finished before the theme is asserted.
            Editor.waitFor(() -> Editor.recorder.last(LpkThemeReloadEvent.class) != null && ((ThreadPoolExecutor) Main.executor).getActiveCount() == 0);
            assertTrue(Editor.recorder.last(LpkThemeReloadEvent.class).getTheme() instanceof RetroTheme);
            // a theme that sets no keys gets none of the retro theme's
            list.setSelectedValue("null", false);
            ThemeEngine.reloadTheme();
            Editor.waitFor(() -> !(Editor.recorder.last(LpkThemeReloadEvent.class).getTheme() instanceof RetroTheme) && ((ThreadPoolExecutor) Main.executor).getActiveCount() == 0);
            // UIManager.get gives the look-and-feel default for Panel.background, so none of the
            // retro theme's value is left.
            assertEquals(UIManager.getLookAndFeelDefaults().get("Panel.background"), UIManager.get("Panel.background"));
        } finally {
            list.setSelectedValue("default", false);
        }
        // Choosing default removes the entry from Config rather than storing "default".
        assertFalse(Config.INSTANCE.containKey("theme"));
    }

    @Test
    public void themeEntryOfANewerFormatStillGivesTheThemeList() throws Exception {
        final ClassLoader world = Editor.bootstrap();
        final ByteWriter entry = new ByteWriter();
        // The entry's first int is 1 where this build writes 0, and preInit must still build the
        // scroll pane.
        entry.writeInt(1);
        entry.writeString("retro");
        final Class<?> config = world.loadClass(Config.class.getName());
        config.getMethod("putConfigData", String.class, byte[].class).invoke(config.getField("INSTANCE").get(null), "theme", entry.getBytes());
        final Class<?> themeEngine = world.loadClass(ThemeEngine.class.getName());
        themeEngine.getMethod("preInit").invoke(null);
        assertNotNull(themeEngine.getMethod("getScrollPane").invoke(null));
    }
}
