// Stand-in for the file chooser library's dialog (not served here): lists the entries of a
// folder (only folders when directoryOnly), walks into them and hands the chosen path on.
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.widget.ArrayAdapter;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileChooserDialog {
    public interface OnChooseListener {
        void onChoose(String path, File file);
    }

    public Context context;
    public boolean directoryOnly;
    public FileFilter filter;
    public OnChooseListener chooseListener;
    public PermissionsHelper.PermissionListener permissionListener;
    public ArrayAdapter<String> listAdapter;
    public AlertDialog alertDialog;
    public File current;
    public final List<File> entries = new ArrayList<>();

    public FileChooserDialog(Context context) {
        this.context = context;
        this.current = Environment.getExternalStorageDirectory();
    }

    public FileChooserDialog build() {
        listAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        // The button labels are fixed English text here, while the library's dialog takes them
        // from resources that callers can replace.
        alertDialog = new AlertDialog.Builder(context)
                .setAdapter(listAdapter, (d, which) -> {
                    File chosen = entries.get(which);
                    if (chosen.isDirectory()) {
                        current = chosen;
                        new android.os.Handler(android.os.Looper.getMainLooper()).post(this::show);
                    } else if (chooseListener != null) {
                        chooseListener.onChoose(chosen.getAbsolutePath(), chosen);
                    }
                })
                .setPositiveButton("Select", (d, which) -> {
                    if (chooseListener != null) chooseListener.onChoose(current.getAbsolutePath(), current);
                })
                .setNegativeButton("Cancel", null)
                .create();
        return this;
    }

    public void show() {
        if (alertDialog == null) build();
        entries.clear();
        if (current.getParentFile() != null) entries.add(current.getParentFile());
        File[] files = current.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if ((!directoryOnly || f.isDirectory()) && (filter == null || filter.accept(f))) entries.add(f);
            }
        }
        listAdapter.clear();
        for (int i = 0; i < entries.size(); i++) {
            listAdapter.add(i == 0 && entries.get(0).equals(current.getParentFile()) ? ".." : entries.get(i).getName());
        }
        alertDialog.setTitle(current.getAbsolutePath());
        if (!alertDialog.isShowing()) alertDialog.show();
    }
}
