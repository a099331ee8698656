package unnamed;

import android.view.View;

import beltenex.playercode.activity.VideoViewActivity;

/** Hides the system bars again, with the given flags, whenever they come back. */
public class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final VideoViewActivity activity;
    public final int flags;

    public UiVisibilityListener(VideoViewActivity activity, int flags) {
        this.activity = activity;
        this.flags = flags;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            activity.decorView.setSystemUiVisibility(flags);
        }
    }
}
