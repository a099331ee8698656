// Stand-in for the file chooser library's permission listener (not served here): opens the
// chooser once storage access is granted.
package unnamed;

public class ChooserPermissionListener implements PermissionsHelper.PermissionListener {
    public FileChooserDialog dialog;

    public ChooserPermissionListener(FileChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPermissionGranted(String[] permissions) {
        dialog.show();
    }

    @Override
    public void onPermissionDenied(String[] permissions) {
    }
}
