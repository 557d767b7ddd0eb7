/*
 * Holds a map as 256 tile chunks plus its entities and an optional texmod; both constructors end
 * with exactly 256 chunks, padding a short array with new chunks and keeping only the first 256 of
 * a longer one.
 */
package fr.zenvabex.lpkquedit;

import fr.zenvabex.checkpoint.TexMod;

public class LpkMap {

	public LpkMap () {
		tileChunks = new TileChunk[256];
		for(int i = 0; i < 256; i++)
			tileChunks[i] = new TileChunk();
		mapEntity = new MapEntity();
	}

	public LpkMap (TileChunk[] tileChunks, MapEntity mapEntity) {
		if (tileChunks.length != 256) {
			this.tileChunks = new TileChunk[256];
			for(int i = 0; i < 256; i++)
				if (i < tileChunks.length)
					this.tileChunks[i] = tileChunks[i];
				else
					this.tileChunks[i] = new TileChunk();
		} else {
			this.tileChunks = tileChunks;
		}
		this.mapEntity = mapEntity;
	}

    public TexMod texmod = null;

	public TileChunk[] tileChunks;
	public MapEntity mapEntity;

	public TileChunk getTileChunkByPos (int x, int y) {
		// Chunks are laid out 16 per x: x = 2, y = 3 selects chunk 35.
		return tileChunks[x * 16 + y];
	}

	public int getTile (int id) {
		// Tiles are numbered 300 per chunk: id 650 is tile 50 of chunk 2.
		return tileChunks[id / 300].tiles[id % 300];
	}

	public void setTile (int id, int tile) {
		tileChunks[id / 300].tiles[id % 300] = tile;
	}

    public void loadTextMod (byte[] bytes) {
	    texmod = new TexMod(bytes);
    }

}
