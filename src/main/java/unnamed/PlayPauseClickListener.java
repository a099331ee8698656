/*
 * Serves either activity: each constructor sets one field and leaves the other null, so onClick
 * runs only the branch for that activity. The player branch flips play-when-ready. The video-view
 * branch checks isPlaying and also updates the activity's own isPlaying flag.
 */
package unnamed;

import android.view.View;

import beltenex.playercode.activity.VideoPlayerActivity;
import beltenex.playercode.activity.VideoViewActivity;

/** Pauses a playing lecture, or plays a paused one, and shows the button for the next press. */
public class PlayPauseClickListener implements View.OnClickListener {
    public VideoViewActivity viewActivity;
    public VideoPlayerActivity playerActivity;

    public PlayPauseClickListener(VideoViewActivity activity) {
        this.viewActivity = activity;
    }

    public PlayPauseClickListener(VideoPlayerActivity activity) {
        this.playerActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (playerActivity != null && playerActivity.player != null) {
            // The new state is the opposite of play-when-ready: true before the click pauses the
            // player, false resumes it.
            boolean play = !playerActivity.player.isPlayWhenReady();
            playerActivity.player.setPlayWhenReady(play);
            // The icon shows what the next press will do: pause while playing, play while paused.
            playerActivity.text_play_pause_button.setImageResource(play ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
        if (viewActivity != null && viewActivity.videoView != null) {
            if (viewActivity.videoView.isPlaying()) {
                viewActivity.videoView.pause();
                // The activity's isPlaying flag is set along with the view call, so it matches the
                // state just chosen.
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
