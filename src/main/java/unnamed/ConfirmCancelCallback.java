package unnamed;

import android.content.DialogInterface;

/** The Cancel button: closes the dialog and does nothing else. */
public final class ConfirmCancelCallback implements StyledDialog.ButtonCallback {
    public static final ConfirmCancelCallback INSTANCE = new ConfirmCancelCallback();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
