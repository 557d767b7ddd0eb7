/*
 * Reads and writes the folder map format. File "0" holds, for each of the 256 chunks, a background
 * line, one line per tile and a "-" line; file "0M" holds one "pnj(id, map, x, y);" line per
 * entity; both use CRLF endings and UTF-8. read tracks which file, line number and text it is on,
 * so a parse failure becomes a ReadingException naming them, and write shows LoadFrame while it
 * builds the text.
 */
package fr.zenvabex.lpkquedit;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;

public class LpkMapIO {

	public static final Charset UTF_8 = StandardCharsets.UTF_8;

	public final static String newline = "\r\n";

	public static LpkMap read(File folder) throws IOException {

		// line, fileData and lineData exist only for the error message; line is -1 while a file is
		// being opened.
		int line = -1;
		String fileData = "N/A";
		String lineData = "N/A";
		try {
			File mapFile = new File(folder, "0");
			File mobFile = new File(folder, "0M");

			ArrayList<TileChunk> tileChunks = new ArrayList<>();

			fileData = "Map";
			line = -1;

			Iterator<String> mapIterator = Files.readAllLines(mapFile.toPath(), UTF_8).iterator();
			line = 0;

			// The post-decrement loop runs 256 times, once for each chunk that write writes.
			int chunkID = 256;
			while(chunkID-->0) {
				line++;
				lineData = mapIterator.next();
				int background = Integer.parseInt(lineData);
				int[] tiles = new int[300];
				for (int i = 0; i < 300; i++) {
					line++;
					lineData = mapIterator.next();
					tiles[i] = Integer.parseInt(lineData);
				}
				// The separator line must be exactly "-"; any other text stops the read.
				lineData = mapIterator.next();
				if (!lineData.equals("-"))
					throw new ReadingException("Format invalide de la Map à la ligne " + line);
				tileChunks.add(new TileChunk(tiles, background));
			}

			fileData = "Entité";
			line = -1;

			Iterator<String> entityIterator = Files.readAllLines(mobFile.toPath(), UTF_8).iterator();
			line = 0;

			MapEntity mapEntity = new MapEntity();
			String[] strings;

			while (entityIterator.hasNext()) {
				lineData = entityIterator.next();
				line++;
				// Strips the 4 characters of "pnj(" and the 2 of ");", then the spaces, so "pnj(7,
				// 1, 64, 96);" becomes 7,1,64,96.
				strings = split(lineData.substring(4, lineData.length() - 2).replace(" ", ""), ",");
				// A line with no comma, such as "pnj();", ends the entity list.
				if (strings.length == 1)
					break;
				mapEntity.entities.add(new Entity(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]), Integer.parseInt(strings[2]), Integer.parseInt(strings[3])));
			}
			return new LpkMap(tileChunks.toArray(new TileChunk[tileChunks.size()]), mapEntity);
		} catch (RuntimeException | InternalError re) {
			throw new ReadingException("Impossible de lire " + fileData + " à la ligne " + line + " pour \"" + lineData + "\"", re);
		}
	}

	public static void write(File folder, LpkMap lpkMap) throws IOException {
		if (!folder.exists())
			folder.mkdirs();
		System.out.print("Save map ("+lpkMap.tileChunks.length+").");
		LoadFrame.INSTANCE.progressBar.setValue(0);
		// One bar step per chunk, matching the 256 chunks an LpkMap is built with.
		LoadFrame.INSTANCE.progressBar.setMaximum(256);
		LoadFrame.INSTANCE.setVisible(true);

		int i = 0;

		StringBuilder mapData = new StringBuilder();
		for (TileChunk tileChunk : lpkMap.tileChunks) {

			mapData.append(tileChunk.background).append(newline);

			for (int tile : tileChunk.tiles) {
				mapData.append(tile).append(newline);
			}
			mapData.append("-").append(newline);

			i++;
			LoadFrame.INSTANCE.progressBar.setValue(i);
		}
		LoadFrame.INSTANCE.progressBar.setValue(256);

		StringBuilder entityData = new StringBuilder();
		for (Entity entity : lpkMap.mapEntity.entities) {
			entityData.append("pnj(").append(entity.id).append(", ").append(entity.map).append(", ").append(entity.x).append(", ").append(entity.y).append(");").append(newline);
		}
		System.out.print(".");

		File mapFile = new File(folder, "0");
		mapFile.createNewFile();
		Files.write(mapFile.toPath(), mapData.toString().getBytes(UTF_8));
		System.out.println(".");

		File mobFile = new File(folder, "0M");
		mobFile.createNewFile();
		Files.write(mobFile.toPath(), entityData.toString().getBytes(UTF_8));
		LoadFrame.INSTANCE.setVisible(false);
		System.out.println("Fini!");
	}

	/**
	 * Unlike String.split, keeps empty and trailing parts and treats the separator literally:
	 * "1,,2," gives "1", "", "2", "".
	 */
	public static String[] split (String base, String separator) {
		String sub = base;
		ArrayList<String> parts = new ArrayList<String>();
		int index;
		while (true) {
			index = sub.indexOf(separator);
			if (index == -1) {
				parts.add(sub);
				return parts.toArray(new String[parts.size()]);
			}
			parts.add(sub.substring(0, index));
			sub = sub.substring(index + separator.length());
		}
	}
}
