// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

/** The listener callbacks that do nothing unless a listener overrides them. */
public final class PlayerEventDefaults {
    public static void onShuffleModeChanged(PlayerEvents.Listener l, boolean b) {
    }

    public static void onLoadingChanged(PlayerEvents.Listener l, boolean b) {
    }

    public static void onSuppressionReasonChanged(PlayerEvents.Listener l, int i) {
    }

    public static void onSeekProcessed(PlayerEvents.Listener l) {
    }

    public static void onIsPlayingChanged(PlayerEvents.Listener l, boolean b) {
    }

    public static void onRepeatModeChanged(PlayerEvents.Listener l, int i) {
    }

    public static void onTimelineChanged(PlayerEvents.Listener l, MediaTimeline timeline, int reason) {
    }

    public static void onPlaybackParametersChanged(PlayerEvents.Listener l, PlaybackParams params) {
    }
}
