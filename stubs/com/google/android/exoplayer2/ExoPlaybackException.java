// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package com.google.android.exoplayer2;

/** A playback failure; type 0 means it came from the media source, and cause tells why. */
public final class ExoPlaybackException extends Exception {
    public final int type;
    public final Throwable cause;

    public ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
        this.cause = cause;
    }
}
