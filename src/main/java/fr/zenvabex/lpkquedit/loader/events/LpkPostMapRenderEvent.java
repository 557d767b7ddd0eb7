/*
 * Event raised with a map, the graphics context used to draw it and a tile-map position, so
 * listeners can paint extra content.
 */
package fr.zenvabex.lpkquedit.loader.events;

import fr.zenvabex.lpkquedit.LpkMap;
import fr.zenvabex.lpkquedit.TileChunk;

import java.awt.Graphics2D;

public class LpkPostMapRenderEvent extends LpkEvent {

    private final LpkMap lpkMap;
    private final Graphics2D graphics2D;
    private final int tileMapX;
    private final int tileMapY;

    public LpkPostMapRenderEvent(LpkMap lpkMap, Graphics2D graphics2D, int tileMapX, int tileMapY) {
        this.lpkMap = lpkMap;
        this.graphics2D = graphics2D;
        this.tileMapX = tileMapX;
        this.tileMapY = tileMapY;
    }

    public LpkMap getLpkMap() {
        return lpkMap;
    }

    public Graphics2D getGraphics2D() {
        return graphics2D;
    }

    public int getTileMapX() {
        return tileMapX;
    }

    public int getTileMapY() {
        return tileMapY;
    }

    /**
     * Looks the chunk up in the map on every call rather than caching it, so it follows the map's
     * current chunks; a null map throws here.
     */
    public TileChunk getTileChunk() {
        return this.lpkMap.getTileChunkByPos(tileMapX, tileMapY);
    }

}
