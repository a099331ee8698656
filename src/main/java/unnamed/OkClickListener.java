package unnamed;

import android.content.DialogInterface;

/** The Ok button: closes the dialog and calls the callback's onConfirm. */
public class OkClickListener implements DialogInterface.OnClickListener {
    public final ConfirmCallback callback;

    public OkClickListener(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
