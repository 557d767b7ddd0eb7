/*
 * Adds a jar to the running program's class path. addLib appends the file to the java.class.path
 * property and then adds it to the loader of this class. A loader implementing
 * IClassLoaderModulable gets the file through addFile; a URLClassLoader gets it through its
 * non-public addURL, called by reflection. Any exception makes addLib return false.
 */
package fr.zenvabex.lpkquedit.loader;

import fr.zenvabex.lpkcommon.IClassLoaderModulable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

public class JarLoader
{
	private JarLoader()
	{}
	public static boolean addLib(File f)
	{
		// A missing file returns false before anything is changed.
		if(!f.exists()) return false;
		try
		{
			addLibToClassPath(f);
			addLibBypass(f);
		}
		catch(Exception e)
		{
			return false;
		}
		return true;
	}
	public static void addLibToClassPath(File f) throws IOException
	{
		String cp=System.getProperty("java.class.path");
		// An existing value gets the separator and the canonical path appended, for example
		// "app.jar" becomes "app.jar:/home/u/addons/x.jar" on Unix. With no value, the file's URI
		// path is used alone.
		if(cp!=null)
		{
			cp+=File.pathSeparatorChar+f.getCanonicalPath();
		}
		else
			cp=f.toURI().getPath();
		// Only the property changes here; classes become loadable through addLibBypass.
		System.setProperty("java.class.path",cp);
	}
	public static void addLibBypass(File file) throws IOException, ReflectiveOperationException
	{
		if(!file.exists()) throw new FileNotFoundException();
		ClassLoader classLoader=JarLoader.class.getClassLoader();
		// Any other kind of loader ends in IOException, which addLib turns into false.
		if(classLoader instanceof IClassLoaderModulable)
			((IClassLoaderModulable)classLoader).addFile(file);
		else if(classLoader instanceof URLClassLoader)
		{
			URLClassLoader urlClassLoader=(URLClassLoader)classLoader;
			// The method is looked up on URLClassLoader itself, since subclasses inherit addURL
			// rather than declaring it.
			Method method=URLClassLoader.class.getDeclaredMethod("addURL",URL.class);
			method.setAccessible(true);
			method.invoke(urlClassLoader,file.toURI().toURL());
		}
		else throw new IOException();
	}
	public static boolean addonCompatible()
	{
		if(!(JarLoader.class.getClassLoader() instanceof IClassLoaderModulable))
			System.out.println("Please use bootstrap for full compatibility");
		// A non-modulable loader only prints the hint. The result depends only on the loader being
		// a URLClassLoader, so a modulable loader that isn't one is reported as incompatible.
		return JarLoader.class.getClassLoader() instanceof URLClassLoader;
	}
}
