package fr.zenvabex.lpkquedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import fr.zenvabex.checkpoint.TexMod;

import java.awt.Color;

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
}
