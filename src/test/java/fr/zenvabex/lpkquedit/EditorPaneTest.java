package fr.zenvabex.lpkquedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import fr.zenvabex.checkpoint.TexMod;
import fr.zenvabex.lpkquedit.keyboard.Keyboard;

import java.awt.Color;
import java.awt.event.KeyEvent;

import org.junit.Test;

public class EditorPaneTest {

    @Test
    public void texmodMarkersShowOnTheTexmodsOwnChunk() throws Exception {
        final EditorPane pane = Editor.start().getPane();
        final LpkMap map = new LpkMap();
        map.texmod = new TexMod(new byte[TexMod.SIZE]);
        map.texmod.setMapX(2);
        map.texmod.setMapY(5);
        pane.setLpkMap(map);
        pane.tileMapX = 5;
        pane.tileMapY = 2;
        assertEquals(Color.BLUE.getRGB(), Editor.renderedPixel(34, 2));
        pane.tileMapX = 2;
        assertNotEquals(Color.BLUE.getRGB(), Editor.renderedPixel(34, 2));
    }

    @Test
    public void tHeldWithEveryKeyOnTDrawsTheOverlayOfTheStandIn() throws Exception {
        final EditorFrame frame = Editor.start();
        Editor.focus();
        final Keyboard keyboard = frame.getKeyboard();
        final String[] ids = {"map.up", "map.down", "map.left", "map.right", "toolbox.prev", "toolbox.next", "toolbox.type", "resource.reload"};
        for (String id : ids)
            keyboard.getKeyBindFromID(id).setKeycode(KeyEvent.VK_T);
        final int overlay = new Color(0xff, 0x80, 0xc0).getRGB();
        try {
            keyboard.dispatchKeyEvent(new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_T, 't'));
            Editor.waitFor(() -> Editor.renderedPixel(300, 200) == overlay);
            keyboard.dispatchKeyEvent(new KeyEvent(frame, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_T, 't'));
            assertNotEquals(overlay, Editor.renderedPixel(300, 200));
        } finally {
            for (String id : ids)
                keyboard.getKeyBindFromID(id).setKeycode(keyboard.getKeyBindFromID(id).getDefaultKeyCode());
        }
    }
}
