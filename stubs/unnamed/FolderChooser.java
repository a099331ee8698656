// Stand-in for the folder chooser library (not served here): a dialog that lists the folders
// under a start path, walks into them, and hands the chosen path to the static listener.
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FolderChooser {
    public static OnFolderSelectedListener listener;

    public interface OnFolderSelectedListener {
        void onFolderSelected(String path);
    }

    public Activity activity;
    public FolderChooserConfig config;

    public FolderChooser(Activity activity, FolderChooserConfig config) {
        this.activity = activity;
        this.config = config;
    }

    /**
     * Only the path, filter, hidden-file and remember settings of the config are read. The memory
     * bar, overview, custom path, add-folder and theme settings are ignored, so the folder list
     * opens with no storage overview first.
     */
    public void show() {
        String start = config.initialPath;
        if (start == null && config.rememberPath && config.preferences != null) {
            start = config.preferences.getString(config.preferenceKey, null);
        }
        if (start == null || !new File(start).isDirectory()) {
            start = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        showFolder(new File(start));
    }

    public void showFolder(final File folder) {
        final List<File> folders = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isDirectory() && (config.showHidden || !f.isHidden()) && (config.customFilter == null || config.customFilter.accept(f))) {
                    folders.add(f);
                }
            }
        }
        final File parent = folder.getParentFile();
        List<String> names = new ArrayList<>();
        if (parent != null) names.add("..");
        for (File f : folders) names.add(f.getName());
        new AlertDialog.Builder(activity)
                .setTitle(folder.getAbsolutePath())
                .setItems(names.toArray(new String[0]), (dialog, which) -> showFolder(parent == null ? folders.get(which)
                        : which == 0 ? parent : folders.get(which - 1)))
                .setPositiveButton("Select", (dialog, which) -> {
                    String path = folder.getAbsolutePath();
                    if (config.rememberPath && config.preferences != null) {
                        config.preferences.edit().putString(config.preferenceKey, path).apply();
                    }
                    if (listener != null) {
                        listener.onFolderSelected(path);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
