package unnamed;

import android.app.Activity;
import android.view.View;

/** Hides the system bars again, with the given flags, whenever they come back. */
public class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final View decorView;
    public final int flags;

    public UiVisibilityListener(Activity activity, int flags) {
        this.decorView = activity.getWindow().getDecorView();
        this.flags = flags;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(flags);
        }
    }
}
