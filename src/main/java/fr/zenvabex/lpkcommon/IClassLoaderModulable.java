/*
 * Contract for objects that accept a File to add, which may fail with an IOException.
 */
package fr.zenvabex.lpkcommon;

import java.io.File;
import java.io.IOException;

public interface IClassLoaderModulable
{
    void addFile(final File file) throws IOException;
}
