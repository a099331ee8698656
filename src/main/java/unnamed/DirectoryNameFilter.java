/*
 * Accepts only directories whose name differs exactly from the given name; plain files and the
 * directory with that name are rejected.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class DirectoryNameFilter implements FileFilter {

    public final String directoryName;

    @Override
    public final boolean accept(File file) {
        return file.isDirectory() && !file.getName().equals(directoryName);
    }

    public DirectoryNameFilter(String directoryName) {
        this.directoryName = directoryName;
    }
}
