// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

/** The rate the player's position advances at: 1 is normal speed. */
public class PlaybackParams {
    public final float speed;

    public PlaybackParams(float speed) {
        this.speed = speed;
    }
}
