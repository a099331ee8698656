package unnamed;

import android.content.DialogInterface;

/** The Yes button: closes the dialog and calls the callback's onConfirm. */
public class YesClickListener implements DialogInterface.OnClickListener {
    public final ConfirmCallback callback;

    public YesClickListener(ConfirmCallback callback) {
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
