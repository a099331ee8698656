package unnamed;

import android.view.View;

import beltenex.playercode.activity.VideoViewActivity;

/** Loads the lecture again through a new session. */
public class RetryClickListener implements View.OnClickListener {
    public VideoViewActivity viewActivity;

    public RetryClickListener(VideoViewActivity activity) {
        this.viewActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (viewActivity != null) {
            viewActivity.loadVideo();
        }
    }
}
