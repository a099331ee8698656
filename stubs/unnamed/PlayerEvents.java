// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface PlayerEvents {
    interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPositionDiscontinuity(int reason);

        void onPlayerError(ExoPlaybackException error);

        void onTracksChanged(TrackKey trackGroups, SelectionArray trackSelections);

        void onShuffleModeChanged(boolean shuffleModeEnabled);

        void onLoadingChanged(boolean isLoading);

        void onSuppressionReasonChanged(int reason);

        void onSeekProcessed();

        void onIsPlayingChanged(boolean isPlaying);

        void onRepeatModeChanged(int repeatMode);

        void onTimelineChanged(MediaTimeline timeline, int reason);

        void onPlaybackParametersChanged(PlaybackParams playbackParameters);
    }
}
