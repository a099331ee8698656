// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

import android.net.Uri;

/** Where a load reads: the uri a, from byte position e, for length f (-1 when unknown). */
public final class xz {
    public final Uri a;
    public final long e;
    public final long f;

    public xz(Uri a, long e, long f) {
        this.a = a;
        this.e = e;
        this.f = f;
    }
}
