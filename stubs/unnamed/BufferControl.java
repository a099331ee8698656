// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

public class BufferControl {
    public final BufferAllocator allocator;
    public final int minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs;

    /**
     * The last four arguments are dropped and no argument's range is checked, whereas the engine's
     * load control keeps those settings and rejects values out of range.
     */
    public BufferControl(BufferAllocator allocator, int minAudioBufferMs, int minVideoBufferMs, int maxBufferMs,
            int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs, int targetBufferBytes,
            boolean prioritizeTimeOverSize, int backBufferDurationMs, boolean retainBackBufferFromKeyframe) {
        this.allocator = allocator;
        this.minBufferMs = Math.max(minAudioBufferMs, minVideoBufferMs);
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
    }

    public static void checkAtLeast(int value, int min, String name, String minName) {
        if (value < min) {
            throw new IllegalArgumentException(name + " cannot be less than " + minName);
        }
    }
}
