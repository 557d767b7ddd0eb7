/*
 * Holds one chunk of 300 tile ids stored as 20 columns of 15 tiles, plus a background id that
 * defaults to 3.
 */
package fr.zenvabex.lpkquedit;

public class TileChunk {

    public TileChunk(){
        this.tiles = new int[300];
    }

    public TileChunk(int[] tiles, int background){
        if(tiles.length != 300)
            throw new IllegalArgumentException("Need 300 length but the length is "+tiles.length);
        this.tiles = tiles;
        this.background = background;
    }

    public int background = 3;
    public int[] tiles;

    public int getTileAt(int x,int y){
        // Example: x=2, y=4 gives index 4+2*15 = 34.
        return tiles[y+x*15];
    }

    public void setTileAt(int x,int y,int tile){
        tiles[y+x*15] = tile;
    }

}
