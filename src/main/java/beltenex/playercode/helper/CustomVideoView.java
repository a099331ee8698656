/*
 * Extends VideoView so that start, pause and stopPlayback each show a long toast with its own
 * decoded message once a listener is set. The toast's context comes from the listener, which must
 * be a VideoViewActivity.PlaybackListener or the cast throws ClassCastException.
 */
package beltenex.playercode.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;
import android.widget.VideoView;

import beltenex.playercode.activity.VideoViewActivity.PlaybackListener;

import unnamed.StringDecoder;

public class CustomVideoView extends VideoView {

    /**
     * Null until setPlayPauseListener is called; while it is null, the overrides behave like a
     * plain VideoView.
     */
    public PlayPauseListener playPauseListener;

    // Marker for listeners that are told about playback state changes.
    public interface PlayPauseListener {

    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isPlaying() {
        return super.isPlaying();
    }

    @Override
    public void pause() {
        // The toast is shown only after the player has been paused.
        super.pause();
        if (playPauseListener != null) {
            Toast.makeText(((PlaybackListener)playPauseListener).activity.context, StringDecoder.decode(-9227315960129L), Toast.LENGTH_LONG).show();
        }
    }

    public void setPlayPauseListener(PlayPauseListener playPauseListener) {
        this.playPauseListener = playPauseListener;
    }

    @Override
    public void start() {
        super.start();
        if (playPauseListener != null) {
            Toast.makeText(((PlaybackListener)playPauseListener).activity.context, StringDecoder.decode(-9197251189057L), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        if (playPauseListener != null) {
            Toast.makeText(((PlaybackListener)playPauseListener).activity.context, StringDecoder.decode(-9261675698497L), Toast.LENGTH_LONG).show();
        }
    }
}
