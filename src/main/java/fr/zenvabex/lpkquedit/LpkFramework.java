/*
 * Loads the editor's image set from a resource folder and serves sprites by numeric id: tiles from
 * map/<n>/0.bmp, entity sprites from character/<n>/0.bmp and backgrounds from
 * background/<n>.<ext>. loadFromFile fills the three arrays in that order while moving LoadFrame's
 * progress bar through 0–95, 95–140 and 140–150, the last value matching the bar's maximum. The
 * getters index the arrays directly with a tile value, entity id or background number.
 */
package fr.zenvabex.lpkquedit;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

import javax.imageio.ImageIO;

public class LpkFramework {

	private static final int slow = 1;

	BufferedImage[] backgrounds;
	BufferedImage[] tiles;
	BufferedImage[] entity;

	private LpkFramework() {
	}

	public static LpkFramework loadFromFile(File f) throws IOException {
		Thresh.init();
		LpkFramework framework = new LpkFramework();

		// Tiles
		File[] tilesDir = new File(f, "map").listFiles();
		File[] tilesImg = new File[tilesDir.length];
		for (File folder : tilesDir) {
			// Folder names are used as indexes, so they must be exactly 0 to count−1; a gap leaves
			// a null slot and a number past the count throws.
			tilesImg[Integer.parseInt(folder.getName())] = new File(folder, "0.bmp");
		}
		LoadFrame.INSTANCE.progressBar.setValue(0);

		framework.tiles = new BufferedImage[tilesImg.length];
		for (int i = 0; i < tilesImg.length; i++) {
			framework.tiles[i] = ImgTransformer.transform(ImageIO.read(tilesImg[i]));
			slow();
			// Tile 0 is drawn as an invisible image of the size its bitmap had.
			if (i == 0)
				framework.tiles[0] = ImgTransformer.invisible(framework.tiles[0].getWidth(), framework.tiles[0].getHeight());
			// Scales progress to 0–95: with 200 tiles, i = 100 gives 100 * 95 / 200 = 47.
			LoadFrame.INSTANCE.progressBar.setValue((i * 95) / tilesImg.length);
		}
		LoadFrame.INSTANCE.progressBar.setValue(95);

		// Entity
		File[] characterDir = new File(f, "character").listFiles();
		File[] characterImg = new File[characterDir.length];
		for (File folder : characterDir) {
			characterImg[Integer.parseInt(folder.getName())] = new File(folder, "0.bmp");
		}

		framework.entity = new BufferedImage[characterImg.length];
		for (int i = 0; i < characterImg.length; i++) {
			framework.entity[i] = ImgTransformer.transform(ImageIO.read(characterImg[i]));
			slow();
			LoadFrame.INSTANCE.progressBar.setValue(95 + (i * 45 / characterImg.length));
		}
		LoadFrame.INSTANCE.progressBar.setValue(140);

		// Background
		File[] backgroundDir = new File(f, "background").listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				try {
					// Keeps only names whose text before the last four characters is an integer,
					// such as "12.png" giving 12.
					Integer.parseInt(name.substring(0, name.length() - 4));
					return true;
				} catch (Exception e) {
					return false;
				}
			}
		});
		File[] backgroundImg = new File[backgroundDir.length];
		for (File folder : backgroundDir) {
			backgroundImg[Integer.parseInt(folder.getName().substring(0, folder.getName().length() - 4))] = folder;
		}

		framework.backgrounds = new BufferedImage[backgroundImg.length];
		for (int i = 0; i < backgroundImg.length; i++) {
			framework.backgrounds[i] = ImageIO.read(backgroundImg[i]);
			slow();
			LoadFrame.INSTANCE.progressBar.setValue(140 + (i * 10 / backgroundImg.length));
		}
		LoadFrame.INSTANCE.progressBar.setValue(150);

		return framework;
	}

	public BufferedImage getBackground(TileChunk tileChunk) {
		return backgrounds[tileChunk.background];
	}

	public BufferedImage getEntitySprite(Entity n) {
		return entity[n.id];
	}

	public BufferedImage getTileImage(TileChunk tileChunk, int x, int y) {
		return tiles[tileChunk.getTileAt(x, y)];
	}

	/**
	 * 0 -> Tiles
	 * 1 -> Entities
	 * 2 -> Background
	 */
	public int getLenthByType(int type) {
		switch (type) {
			case 0:
				return tiles.length;
			case 1:
				return entity.length;
			case 2:
				return backgrounds.length;
		}
		return 0;
	}

	/**
	 * Sleeps `slow` milliseconds per image; an interrupt is ignored.
	 */
	private static void slow () {
		try {
			Thread.sleep(slow);
		} catch (InterruptedException ignored) {
		}
	}

}
