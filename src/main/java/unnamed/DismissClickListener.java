/*
 * A single shared, stateless listener that dismisses the clicked dialog, whichever button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

/** Closes the dialog. */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
