// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.ErrorMessageSource;
import unnamed.PlaybackPreparerCallback;
import unnamed.PlayerInstance;

/** The player's view: it draws no video here, and only keeps what it is handed. */
public class PlayerView extends FrameLayout {
    public View surfaceView;
    public PlayerInstance player;
    public ErrorMessageSource errorMessageProvider;
    public PlaybackPreparerCallback playbackPreparer;
    public int resizeMode;
    public boolean controllerShown;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(PlayerInstance player) {
        this.player = player;
    }

    public void setErrorMessageProvider(ErrorMessageSource provider) {
        this.errorMessageProvider = provider;
    }

    public void setPlaybackPreparer(PlaybackPreparerCallback preparer) {
        this.playbackPreparer = preparer;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    /** Hides the playback controls. */
    public void hideController() {
        controllerShown = false;
    }
}
