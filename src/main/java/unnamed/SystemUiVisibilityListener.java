/*
 * Lets the video player attach the system-bar listener by passing the activity and the flags
 * straight on to UiVisibilityListener.
 */
package unnamed;

import beltenex.playercode.activity.VideoPlayerActivity;

/** The player's name for UiVisibilityListener. */
public class SystemUiVisibilityListener extends UiVisibilityListener {
    public SystemUiVisibilityListener(VideoPlayerActivity activity, int flags) {
        super(activity, flags);
    }
}
