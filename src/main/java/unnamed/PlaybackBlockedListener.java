/*
 * Dialog button callback for the playlist screen: pressing the button finishes PlaylistActivity,
 * so the user leaves that screen after being told that playback is blocked.
 */
package unnamed;

import android.content.DialogInterface;

import beltenex.playercode.activity.PlaylistActivity;

/**
 * After the message that blocks playback, closes the playlist screen.
 */
public class PlaybackBlockedListener implements StyledDialog.ButtonCallback {
    public PlaylistActivity activity;
    public String message;

    public PlaybackBlockedListener(PlaylistActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
