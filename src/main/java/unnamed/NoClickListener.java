package unnamed;

import android.content.DialogInterface;

/** The No button: closes the dialog and calls the callback's onCancel. */
public class NoClickListener implements DialogInterface.OnClickListener {
    public final ConfirmCallback callback;

    public NoClickListener(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }
}
