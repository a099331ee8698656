package unnamed;

import android.view.View;

import beltenex.playercode.activity.VideoViewActivity;

/** Pauses a playing lecture, or plays a paused one, and shows the button for the next press. */
public class PlayPauseClickListener implements View.OnClickListener {
    public VideoViewActivity viewActivity;

    public PlayPauseClickListener(VideoViewActivity activity) {
        this.viewActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (viewActivity != null && viewActivity.videoView != null) {
            if (viewActivity.videoView.isPlaying()) {
                viewActivity.videoView.pause();
                viewActivity.isPlaying = false;
                viewActivity.playPauseButton.setImageResource(android.R.drawable.ic_media_play);
            } else {
                viewActivity.videoView.start();
                viewActivity.isPlaying = true;
                viewActivity.playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
            }
        }
    }
}
