// Stand-in for the folder chooser library's settings (not served here); FolderChooser reads
// initialPath, preferences, preferenceKey, rememberPath, showHidden and customFilter.
package unnamed;

import android.app.FragmentManager;
import android.content.SharedPreferences;

import java.io.FileFilter;

public class FolderChooserConfig {
    public FragmentManager fragmentManager;
    public SharedPreferences preferences;
    public String preferenceKey;
    public String initialPath;
    public FileFilter customFilter;
    public boolean rememberPath, showMemoryBar, allowCustomPath, folderMode, allowAddFolder, showHidden,
            skipOverview, applyMemoryThreshold, hideFreeSpace, showInternalOnly, singleStorage;
    public float memoryBarHeight;
    public int[] theme;
}
