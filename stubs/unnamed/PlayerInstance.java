// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.ExoPlaybackException;

import java.io.IOException;

/**
 * Plays a prepared source without rendering it: prepare reads the media through its data source,
 * the position runs while playing, and listeners hear the states 1 idle, 2 buffering, 3 ready,
 * 4 ended, and errors.
 */
public class PlayerInstance {
    public static final long TIME_UNSET = -9223372036854775807L;
    public final PlayerBase core = new PlayerBase();
    public final NoisyAudio noisyAudioManager = new NoisyAudio();
    public final Looper looper;
    public final Handler handler;
    public final DefaultTrackSelector trackSelector;
    public final BufferControl loadControl;
    public AudioSettings audioAttributes;
    public ExoPlaybackException error;
    public boolean released, playWhenReady;
    public int state = 1;
    public long positionMs, runningSince = -1;
    public PlaybackParams playbackParameters = new PlaybackParams(1f);
    private final Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            positionMs = getCurrentPosition();
            runningSince = -1;
            setState(4);
        }
    };

    /**
     * The context, renderers factory, bandwidth meter, analytics and clock are ignored here, while
     * the engine builds its renderers and timing from them.
     */
    public PlayerInstance(Context context, RendererFactory renderersFactory, DefaultTrackSelector trackSelector, BufferControl loadControl,
            Object bandwidthMeter, Object analytics, Object clock, Looper looper) {
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
        this.looper = looper;
        this.handler = new Handler(looper);
    }

    public void verifyThread() {
        if (Looper.myLooper() != looper) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    /** Reads the source through; a failure is reported to the listeners as a source error. */
    public void prepare(VideoSource source, boolean resetPosition, boolean resetState) {
        // Loading runs synchronously on the calling thread and errors are reported at once,
        // whereas the engine prepares asynchronously on its playback thread.
        if (resetPosition) {
            positionMs = 0;
        }
        error = null;
        setState(2);
        try {
            core.durationMs = source.load();
            setState(3);
        } catch (IOException e) {
            error = new ExoPlaybackException(0, e);
            setState(1);
            for (PlayerBase.ListenerHolder holder : core.listeners) {
                holder.listener.onPlayerError(error);
            }
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        positionMs = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        setState(state);
    }

    public boolean isPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * The handleAudioFocus flag is ignored here, while the engine requests and abandons audio
     * focus when it is true.
     */
    public void setAudioAttributes(AudioSettings audioAttributes, boolean handleAudioFocus) {
        this.audioAttributes = audioAttributes;
    }

    public void seekToWindow(int windowIndex, long positionMs) {
        // The window index is ignored and never range-checked, unlike the engine, which seeks to
        // that window.
        seekToPosition(positionMs == TIME_UNSET ? 0 : positionMs);
    }

    public void seekToPosition(long positionMs) {
        this.positionMs = Math.max(0, core.durationMs == TIME_UNSET ? positionMs : Math.min(positionMs, core.durationMs));
        for (PlayerBase.ListenerHolder holder : core.listeners) {
            holder.listener.onPositionDiscontinuity(1);
            holder.listener.onSeekProcessed();
        }
        setState(state == 4 ? 3 : state);
    }

    public long getCurrentPosition() {
        long position = positionMs + (runningSince < 0 ? 0 : (long) ((SystemClock.elapsedRealtime() - runningSince) * playbackParameters.speed));
        return core.durationMs == TIME_UNSET ? position : Math.min(position, core.durationMs);
    }

    /** From here on the position advances at the given speed; the listeners are told. */
    public void setPlaybackParameters(PlaybackParams parameters) {
        positionMs = getCurrentPosition();
        playbackParameters = parameters;
        for (PlayerBase.ListenerHolder holder : core.listeners) {
            holder.listener.onPlaybackParametersChanged(parameters);
        }
        setState(state);
    }

    public long contentPosition() {
        return getCurrentPosition();
    }

    public int currentWindowIndex() {
        return 0;
    }

    public ExoPlaybackException playbackError() {
        return error;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        positionMs = getCurrentPosition();
        runningSince = -1;
        released = true;
        core.listeners.clear();
    }

    /** Sets the state, runs or stops the clock, and tells the listeners. */
    private void setState(int newState) {
        state = newState;
        handler.removeCallbacks(endRunnable);
        boolean running = playWhenReady && state == 3 && !released;
        runningSince = running ? SystemClock.elapsedRealtime() : -1;
        if (running && core.durationMs != TIME_UNSET) {
            handler.postDelayed(endRunnable, (long) Math.max(0, (core.durationMs - positionMs) / playbackParameters.speed));
        }
        // Listeners are called on every setState call, even when neither state nor playWhenReady
        // changed, while the engine reports only changes.
        for (PlayerBase.ListenerHolder holder : core.listeners) {
            holder.listener.onPlayerStateChanged(playWhenReady, state);
            holder.listener.onIsPlayingChanged(running);
        }
    }

    /** Pauses on headphone removal when enabled; no audio output exists here. */
    public static final class NoisyAudio {
        public boolean enabled;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static class Builder {
        public final Context context;
        public final RendererFactory renderersFactory;
        public DefaultTrackSelector trackSelector;
        public BufferControl loadControl;
        public Object bandwidthMeter, analytics, clock;
        public Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        public boolean built;

        public Builder(Context context, RendererFactory renderersFactory) {
            this.context = context;
            this.renderersFactory = renderersFactory;
        }
    }
}
