package unnamed;

import android.view.View;

import beltenex.playercode.activity.VideoViewActivity;

/** The on-screen back button: asks to leave, as the back key does. */
public class BackClickListener implements View.OnClickListener {
    public VideoViewActivity viewActivity;

    public BackClickListener(VideoViewActivity activity) {
        this.viewActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (viewActivity != null) {
            viewActivity.onBackPressed();
        }
    }
}
