package unnamed;

import android.app.Dialog;
import android.view.View;

/** Cancel in the input dialog: closes it and tells the callback. */
public class CancelInputClickListener implements View.OnClickListener {
    public final InputCallback callback;
    public final Dialog dialog;

    public CancelInputClickListener(InputCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        callback.onCancel();
    }
}
