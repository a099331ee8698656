/*
 * Routes a click to onBackPressed of the activity it was built with; each constructor sets only
 * one of the two fields, so the other stays null.
 */
package unnamed;

import android.view.View;

import beltenex.playercode.activity.VideoPlayerActivity;
import beltenex.playercode.activity.VideoViewActivity;

/** The on-screen back button: asks to leave, as the back key does. */
public class BackClickListener implements View.OnClickListener {
    public VideoViewActivity viewActivity;
    public VideoPlayerActivity playerActivity;

    public BackClickListener(VideoViewActivity activity) {
        this.viewActivity = activity;
    }

    public BackClickListener(VideoPlayerActivity activity) {
        this.playerActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // The two checks are independent, so if both fields were set, both activities would be
        // asked to go back.
        if (playerActivity != null) {
            playerActivity.onBackPressed();
        }
        if (viewActivity != null) {
            viewActivity.onBackPressed();
        }
    }
}
