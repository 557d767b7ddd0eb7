/*
 * Tests addons. The first test builds a jar in the addon folder holding an addon.info and
 * SampleAddon's class bytes. In a bootstrap loader it then runs AddonLoader.injectJars followed by
 * preInit, and checks that the addon received the pre-init event. The second test sends a key
 * press and then a release through the frame's keyboard, and checks the recorder's last
 * LpkKeyEvent after each one.
 */
package fr.zenvabex.lpkquedit.loader;

import static org.junit.Assert.assertEquals;

import fr.zenvabex.lpkbootstrap.Bootstrap;
import fr.zenvabex.lpkquedit.Editor;
import fr.zenvabex.lpkquedit.EditorFrame;
import fr.zenvabex.lpkquedit.Main;
import fr.zenvabex.lpkquedit.SampleAddon;
import fr.zenvabex.lpkquedit.Utils;
import fr.zenvabex.lpkquedit.loader.events.LpkKeyEvent;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Test;

public class AddonTest {

    @Test
    public void addonJarLoadsThroughTheBootstrapAndGetsItsEvents() throws Exception {
        Main.addonFolder.mkdirs();
        final File jar = new File(Main.addonFolder, "sample.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new JarEntry("addon.info"));
            // The lines of addon.info are separated by CRLF, and the third names the addon class.
            out.write("sample\r\n1.0\r\nfr.zenvabex.lpkquedit.SampleAddon\r\nme".getBytes());
            out.putNextEntry(new JarEntry("fr/zenvabex/lpkquedit/SampleAddon.class"));
            // Copies the compiled SampleAddon class into the jar, so the bootstrap loads it from
            // there.
            out.write(Utils.readAllBytes(SampleAddon.class.getResourceAsStream("SampleAddon.class")));
        }
        // Try-with-resources closes the bootstrap before the finally block deletes the jar.
        try (Bootstrap bootstrap = Editor.bootstrap()) {
            bootstrap.loadClass(AddonLoader.class.getName()).getMethod("injectJars").invoke(null);
            bootstrap.loadClass(AddonLoader.class.getName()).getMethod("preInit").invoke(null);
            // The events list is read from SampleAddon as loaded by the bootstrap. The test's own
            // SampleAddon.events is a separate static.
            assertEquals(Arrays.asList("preInit"), bootstrap.loadClass(SampleAddon.class.getName()).getField("events").get(null));
        } finally {
            jar.delete();
        }
    }

    @Test
    public void keyPressThenReleaseReachSubscribers() {
        final EditorFrame frame = Editor.start();
        Editor.focus();
        for (int id : new int[]{KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED}) {
            frame.getKeyboard().dispatchKeyEvent(new KeyEvent(frame, id, 0, 0, KeyEvent.VK_A, 'a'));
            // isRelease must be false after the press and true after the release.
            assertEquals(id == KeyEvent.KEY_RELEASED, Editor.recorder.last(LpkKeyEvent.class).isRelease());
        }
    }
}
