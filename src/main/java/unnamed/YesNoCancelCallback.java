package unnamed;

import android.content.DialogInterface;

/** The Cancel button: closes the dialog and does nothing else. */
public final class YesNoCancelCallback implements StyledDialog.ButtonCallback {
    public static final YesNoCancelCallback INSTANCE = new YesNoCancelCallback();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
