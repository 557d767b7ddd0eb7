/*
 * Chooses a map format from the file's shape: a directory goes to LpkMapIO's folder format, and a
 * plain file to the IMapIO registered under the text after its last dot. The static registry holds
 * "lpkmap", backed by ByteMapIO, and "json", backed by GsonMapIO with pretty-printed output.
 */
package fr.zenvabex.lpkquedit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

public class LpkIOManager {

	public final static HashMap<String, IMapIO> mapIOHashMap;

	static {

		mapIOHashMap = new HashMap<String, IMapIO>();
		mapIOHashMap.put("lpkmap", new IMapIO() {
			@Override
			public LpkMap read(byte[] bytes) {
				return ByteMapIO.readMap(bytes);
			}

			@Override
			public byte[] save(LpkMap lpkMap) {
				return ByteMapIO.writeMap(lpkMap);
			}
		});

		final Gson gson = new GsonBuilder().setPrettyPrinting().create();
		mapIOHashMap.put("json", new IMapIO() {
			@Override
			public LpkMap read(byte[] bytes) throws IOException {
				// new String(bytes) here and getBytes() in save both use the platform default
				// charset.
				return GsonMapIO.readMap(gson.fromJson(new String(bytes), JsonObject.class));
			}

			@Override
			public byte[] save(LpkMap lpkMap) {
				JsonObject jsonObject = new JsonObject();
				GsonMapIO.writeMap(jsonObject, lpkMap);
				return gson.toJson(jsonObject).getBytes();
			}
		});
	}

	public static boolean isReadable(File file) {
		if (file.isDirectory()) {
			// A folder counts as a map when it has the "0" tile file that LpkMapIO.read opens
			// first.
			return new File(file, "0").exists();
		} else {
			String name = file.getName();
			int dotIndex = name.lastIndexOf('.');
			// Only the last dot counts: "town.backup.json" is treated as json.
			return dotIndex != -1 && mapIOHashMap.containsKey(name.substring(dotIndex + 1));
		}
	}

	public static LpkMap readFile(File file) throws IOException {
		if (file.isDirectory()) {
			return LpkMapIO.read(file);
		} else {
			String name = file.getName();
			int dotIndex = name.lastIndexOf('.');

			if (dotIndex == -1) {
				throw new IOException("Extension not found");
			}

			String extension = name.substring(dotIndex + 1);
			// The lookup is case-sensitive, so "MAP.JSON" finds no codec.
			IMapIO mapIO = mapIOHashMap.get(extension);

			if (mapIO == null) {
				throw new IOException("Extension " + extension + " not compatible");
			}

			return mapIO.read(Files.readAllBytes(file.toPath()));
		}
	}

	public static void writeFile(File file, LpkMap lpkMap) throws IOException {
		if (file.isDirectory()) {
			LpkMapIO.write(file, lpkMap);
		} else {
			String name = file.getName();
			int dotIndex = name.lastIndexOf('.');

			if (dotIndex == -1) {
				throw new IOException("Extension not found");
			}

			String extension = name.substring(dotIndex + 1);
			IMapIO mapIO = mapIOHashMap.get(extension);

			if (mapIO == null) {
				throw new IOException("Extension " + extension + " not compatible");
			}

			// Files.write truncates an existing file, so the saved bytes replace the old content.
			file.createNewFile();
			Files.write(file.toPath(), mapIO.save(lpkMap));
		}
	}
}
