// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

import java.io.IOException;

/** Media the player prepares: load reads it through and gives its duration in ms. */
public abstract class VideoSource {
    public abstract long load() throws IOException;
}
