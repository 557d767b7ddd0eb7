/*
 * Reads an addon jar's addon.info entry as bytes.
 */
package fr.zenvabex.lpkquedit.loader.io;

import fr.zenvabex.lpkquedit.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipReader
{
	/**
	 * @return the bytes of the addon.info entry of an addon jar
	 */
	public static byte[] readInfo(File file) throws IOException
	{
		try(ZipFile zipFile=new ZipFile(file))
		{
			ZipEntry entry=zipFile.getEntry("addon.info");
			if(entry==null)
				throw new FileNotFoundException("addon.info absent de "+file.getName());
			// readAllBytes drains and closes the entry stream before try-with-resources closes the
			// zip it comes from.
			return Utils.readAllBytes(zipFile.getInputStream(entry));
		}
	}
}
