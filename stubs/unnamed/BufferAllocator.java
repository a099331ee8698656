// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

public class BufferAllocator {
    public final boolean trimOnReset;
    public final int segmentSize;

    public BufferAllocator(boolean trimOnReset, int segmentSize) {
        this.trimOnReset = trimOnReset;
        this.segmentSize = segmentSize;
    }
}
