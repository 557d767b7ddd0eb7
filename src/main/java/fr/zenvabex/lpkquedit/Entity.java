/*
 * Immutable record of an entity's id, map and pixel position; block coordinates divide by 32, so x
 * = 100 gives block 3.
 */
package fr.zenvabex.lpkquedit;

public class Entity {

	public final int id, map, x, y;

	public Entity(int id, int map, int x, int y) {
		this.id = id;
		this.map = map;
		this.x = x;
		this.y = y;
	}

	public int getBlockX() {
		return x / 32;
	}

	public int getBlockY() {
		return y / 32;
	}

	public String getDebugInfo() {
		return "id:" + id + ";map:" + map + ";x:" + x + ";y:" + y;
	}

}
