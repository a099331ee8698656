// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

import android.net.Uri;

/** Where a load reads: the uri, from byte position, for length (-1 when unknown). */
public final class DataSpec {
    public final Uri uri;
    public final long position;
    public final long length;

    public DataSpec(Uri uri, long position, long length) {
        this.uri = uri;
        this.position = position;
        this.length = length;
    }
}
