/*
 * Handler kept by the input dialog's save button; it reads the field at click time and leaves the
 * dialog open when the input is rejected.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/** Save in the input dialog: an empty field shows the message; else the text goes to the callback. */
public class SaveInputClickListener implements View.OnClickListener {
    public final EditText editText;
    public final Context context;
    public final String message;
    public final InputCallback callback;
    public final Dialog dialog;

    public SaveInputClickListener(EditText editText, Context context, String message, InputCallback callback, Dialog dialog) {
        this.editText = editText;
        this.context = context;
        this.message = message;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed first, so whitespace-only input counts as empty and leading or
        // trailing spaces never reach the callback.
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog closes before the callback runs.
        dialog.dismiss();
        callback.onInput(text);
    }
}
