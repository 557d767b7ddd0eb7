/*
 * Tests Config's byte form and the ByteWriter and ByteReader pair it is built on. configOf builds
 * a minimal config: a version code followed by a zero int. The tests check four things. A config
 * from a newer version makes a new EditorPane show the obsolete label exactly once. Sections and
 * the version survive a toBytes and readBytes round trip. An older version code reads as an
 * update. Ints and a long non-ASCII string read back unchanged.
 */
package fr.zenvabex.lpkquedit.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.zenvabex.lpkquedit.Editor;
import fr.zenvabex.lpkquedit.EditorPane;
import fr.zenvabex.lpkquedit.Main;
import fr.zenvabex.lpkquedit.config.io.ByteReader;
import fr.zenvabex.lpkquedit.config.io.ByteWriter;
import fr.zenvabex.lpkquedit.lang.LangManager;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.JLabel;

import org.junit.Test;

public class ConfigTest {

    private static byte[] configOf(int version) {
        final ByteWriter writer = new ByteWriter();
        writer.writeInt(version);
        writer.writeInt(0);
        return writer.getBytes();
    }

    @Test
    public void configFromANewerVersionShowsTheObsoleteLabel() {
        final EditorPane pane = Editor.start().getPane();
        // Main.vercode + 10 stands for any version newer than this build. The labels are counted
        // on an EditorPane built after the config is read.
        Config.INSTANCE.readBytes(configOf(Main.vercode + 10));
        int labels = 0;
        for (Component component : new EditorPane(pane.getFramework()).getComponents())
            if (component instanceof JLabel && ((JLabel) component).getText().equals(LangManager.traduce("editor.obsolete")))
                labels++;
        assertEquals(1, labels);
    }

    @Test
    public void bytesKeepTheSectionsAndTheNewestVersion() {
        final Config config = new Config();
        config.putConfigData("lang", "english".getBytes());
        final Config read = new Config();
        read.readBytes(config.toBytes());
        assertEquals("english", new String(read.getConfigData("lang")));
        assertEquals(Main.vercode, read.getLastver());
        // A config written by this same build is neither an update nor ouated.
        assertFalse(read.isUpdate() || read.ouated());
        final Config older = new Config();
        older.readBytes(configOf(102030));
        assertTrue(older.isUpdate());
        // After reading an older config, its version is kept as prewver while lastver becomes
        // Main.vercode.
        assertEquals(102030, older.getPrewver());
        assertEquals(Main.vercode, older.getLastver());
    }

    @Test
    public void intsAndStringsReadBackAsWritten() {
        final ByteWriter writer = new ByteWriter();
        final int[] ints = {0, 33025, 102030, Integer.MAX_VALUE};
        for (int i : ints)
            writer.writeInt(i);
        // A string of 150 copies of a non-ASCII character, so both length and multi-byte
        // characters must round trip.
        final String longer = new String(new char[150]).replace('\0', 'é');
        writer.writeString(longer);
        final byte[] bytes = writer.getBytes();
        // Pins the exact bytes found from offset 4, where the second int, 33025, follows the
        // first. Any change in how ints are written fails here.
        assertArrayEquals(new byte[]{-128, -128, 1, -127}, Arrays.copyOfRange(bytes, 4, 8));
        final ByteReader reader = new ByteReader(bytes);
        for (int i : ints)
            assertEquals(i, reader.readInt());
        assertEquals(longer, reader.readString());
        // endRead confirms that the reader used up every byte, so nothing extra was written.
        assertTrue(reader.endRead());
    }
}
