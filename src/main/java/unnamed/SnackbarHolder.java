/*
 * Holds one transient bottom bar, fixed at construction and exposed as a final field.
 */
package unnamed;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarHolder {
    public final BaseTransientBottomBar bar;
    public SnackbarHolder(BaseTransientBottomBar bar) {
        this.bar = bar;
    }
}
