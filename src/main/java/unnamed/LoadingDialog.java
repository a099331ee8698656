package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/** A plain app dialog; StyledDialog fills it with title, message and buttons. */
public class LoadingDialog extends AlertDialog {
    public LoadingDialog(Context context) {
        super(context);
    }
}
