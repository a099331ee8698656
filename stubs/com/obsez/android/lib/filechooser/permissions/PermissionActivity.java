// Stand-in for the file chooser library's permission activity (not served here): asks for the
// permissions in its extras and reports to the listener stored under its request code.
package com.obsez.android.lib.filechooser.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import unnamed.PermissionsHelper;

public class PermissionActivity extends Activity {
    private int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("PERMISSIONS");
        requestCode = getIntent().getIntExtra("REQUEST_CODE", -1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null) {
            requestPermissions(permissions, requestCode);
        } else {
            onRequestPermissionsResult(requestCode, permissions == null ? new String[0] : permissions, new int[0]);
        }
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // When Android cancels a permission request it delivers empty arrays, so nothing is
            // counted as denied and the listener is told onPermissionGranted with no permissions.
            boolean ok = i >= grantResults.length || grantResults[i] == PackageManager.PERMISSION_GRANTED;
            (ok ? granted : denied).add(permissions[i]);
        }
        PermissionsHelper.PermissionListener listener = PermissionsHelper.listeners.remove(requestCode);
        if (listener != null) {
            if (denied.isEmpty()) {
                listener.onPermissionGranted(granted.toArray(new String[0]));
            } else {
                listener.onPermissionDenied(denied.toArray(new String[0]));
            }
        }
        finish();
    }
}
