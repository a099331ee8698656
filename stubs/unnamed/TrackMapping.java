// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

public class TrackMapping {
    /** The renderers a track dialog covers and the track group each one shows. */
    public static class TrackDescriptor {
        public final int rendererCount;
        public final TrackKey[] trackKeys;

        public TrackDescriptor(TrackKey[] trackKeys) {
            this.rendererCount = trackKeys.length;
            this.trackKeys = trackKeys;
        }
    }
}
