package fr.zenvabex.lpkbootstrap;

import fr.zenvabex.lpkcommon.IClassLoaderModulable;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Starts the editor through a class loader that addon and library jars can be added to. It defines
 * the editor's classes itself, so that they see it as their loader; everything else (lpkcommon,
 * gson, the JDK) comes from its parent.
 */
public class Bootstrap extends URLClassLoader implements IClassLoaderModulable
{
    private static final String EDITOR_PACKAGE = "fr.zenvabex.lpkquedit.";

    public Bootstrap(final URL[] urls, final ClassLoader parent)
    {
        super(urls, parent);
    }

    @Override
    public void addFile(final File file) throws IOException
    {
        addURL(file.toURI().toURL());
    }

    @Override
    protected Class<?> loadClass(final String name, final boolean resolve) throws ClassNotFoundException
    {
        // Only names in the editor package are defined here. Everything else goes to the parent,
        // so lpkcommon and gson types stay shared with the code that started the editor.
        if (!name.startsWith(EDITOR_PACKAGE))
            return super.loadClass(name, resolve);
        // The per-name lock keeps two threads from defining the same class twice, which
        // defineClass refuses. The parent could also find these classes in the same jar, so they
        // are never passed up.
        synchronized (getClassLoadingLock(name))
        {
            Class<?> clazz = findLoadedClass(name);
            if (clazz == null)
                clazz = findClass(name);
            if (resolve)
                resolveClass(clazz);
            return clazz;
        }
    }

    public static void main(final String... args) throws ReflectiveOperationException
    {
        // The editor sits in the jar or folder that holds Bootstrap, so that location is the only
        // URL to begin with; addFile appends the others later.
        final URL editor = Bootstrap.class.getProtectionDomain().getCodeSource().getLocation();
        final Bootstrap bootstrap = new Bootstrap(new URL[]{editor}, Bootstrap.class.getClassLoader());
        // Set before launch, so code that looks classes up through the context loader also sees
        // the addon and library jars added to it.
        Thread.currentThread().setContextClassLoader(bootstrap);
        bootstrap.loadClass("fr.zenvabex.lpkquedit.Main").getMethod("launch").invoke(null);
    }
}
