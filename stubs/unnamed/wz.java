// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

/** A source of media bytes: d opens at the spec, c reads (-1 at the end), close releases it. */
public interface wz {
    long d(xz dataSpec) throws IOException;

    int c(byte[] buffer, int offset, int length) throws IOException;

    Uri b();

    Map e();

    void close() throws IOException;

    /** Creates a data source for each load. */
    interface Factory {
        wz createDataSource();
    }
}
