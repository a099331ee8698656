// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

public final class AudioSettings {
    public final int contentType, flags, usage, allowedCapturePolicy;
    public final Object platformAttributes;

    public AudioSettings(int contentType, int flags, int usage, int allowedCapturePolicy, Object platformAttributes) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.allowedCapturePolicy = allowedCapturePolicy;
        this.platformAttributes = platformAttributes;
    }
}
