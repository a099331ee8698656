/*
 * Holds the snackbar bar passed at construction, and has no behaviour of its own.
 */
package unnamed;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarListener {
    public final BaseTransientBottomBar bar;

    public SnackbarListener(BaseTransientBottomBar bar) {
        this.bar = bar;
    }
}
