/*
 * Converts old saves when the given version id is at or below a threshold, reading each
 * subdirectory of the saves folder as a map and writing it as a ".lpkmap" file into the maps
 * folder.
 */
package fr.zenvabex.lpkquedit.update;

import fr.zenvabex.lpkquedit.ByteMapIO;
import fr.zenvabex.lpkquedit.LpkMapIO;
import fr.zenvabex.lpkquedit.Main;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

public class Updater {
	
	public static void update(int versionId) {
		
		if (versionId <= 102030) {	// Convertit les anciens dossiers de sauvegarde en fichiers .lpkmap
			
			// Created before the saves check, so the maps folder exists even when there is nothing
			// to convert.
			if (!Main.mapsFolder.exists()) {
				Main.mapsFolder.mkdirs();
			}
			
			if (!Main.savesFolder.exists()) {
				return;
			}
			
			// Only directories count as old saves.
			for (File map : Main.savesFolder.listFiles(new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					return pathname.isDirectory();
				}
			})) {
				// A failing map only prints its stack trace, and the remaining maps are still
				// converted.
				try {
					ByteMapIO.saveMap(new File(Main.mapsFolder, map.getName() + ".lpkmap"), LpkMapIO.read(map));
					System.out.println("Updated map " + map.getName() + ".lpkmap");
				}catch(IOException e) {
					e.printStackTrace();
				}
			}
			
		}

	}
	
}
