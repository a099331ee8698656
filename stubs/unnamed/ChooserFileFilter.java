// Stand-in for the file chooser library's file filter (not served here): keeps hidden files
// only when asked to.
package unnamed;

import java.io.File;
import java.io.FileFilter;

public class ChooserFileFilter implements FileFilter {
    public boolean allowHidden;

    public ChooserFileFilter(boolean allowHidden) {
        this.allowHidden = allowHidden;
    }

    @Override
    public boolean accept(File file) {
        return allowHidden || !file.isHidden();
    }
}
