/*
 * Click handler that shows a list of playback speeds for whichever activity built it. Picking one
 * saves it through AppUtils and stores it on the activity. When the activity's player exists, the
 * playing speed changes at once.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import beltenex.playercode.activity.VideoPlayerActivity;
import beltenex.playercode.activity.VideoViewActivity;

/** Offers the playback speeds; the chosen one is saved (AppUtils.saveSpeed) and applied. */
public class SettingClickListener implements View.OnClickListener {
    /**
     * These strings are both the dialog's labels and the values parsed, so each must be a valid
     * double.
     */
    public static final String[] SPEEDS = {"0.5", "0.75", "1.0", "1.25", "1.5", "2.0"};
    public VideoViewActivity viewActivity;
    public VideoPlayerActivity playerActivity;

    public SettingClickListener(VideoViewActivity activity) {
        this.viewActivity = activity;
    }

    public SettingClickListener(VideoPlayerActivity activity) {
        this.playerActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (playerActivity != null) {
            new AlertDialog.Builder(playerActivity.context).setItems(SPEEDS, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the chosen row, an index into SPEEDS.
                    AppUtils.saveSpeed(playerActivity.context, SPEEDS[which]);
                    playerActivity.playbackSpeed = Double.parseDouble(SPEEDS[which]);
                    // Without a player yet, the speed is only saved and stored on the activity.
                    if (playerActivity.player != null) {
                        playerActivity.player.setPlaybackParameters(new PlaybackParams((float) playerActivity.playbackSpeed));
                    }
                }
            }).show();
        }
        if (viewActivity != null) {
            new AlertDialog.Builder(viewActivity.context).setItems(SPEEDS, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtils.saveSpeed(viewActivity.context, SPEEDS[which]);
                    // PositionTimerTask adds this value to the watched seconds on every tick, so
                    // at 1.5 each second of playback counts as 1.5 seconds.
                    viewActivity.playbackSpeed = Double.parseDouble(SPEEDS[which]);
                    if (viewActivity.mediaPlayer != null) {
                        // Only the speed changes in the media player's current parameters; its
                        // other settings stay as they are.
                        viewActivity.mediaPlayer.setPlaybackParams(viewActivity.mediaPlayer.getPlaybackParams().setSpeed((float) viewActivity.playbackSpeed));
                    }
                }
            }).show();
        }
    }
}
