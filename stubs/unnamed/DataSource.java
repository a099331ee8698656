// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

/** A source of media bytes: open at the spec, read (-1 at the end), close releases it. */
public interface DataSource {
    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    Uri getUri();

    Map getResponseHeaders();

    void close() throws IOException;

    /** Creates a data source for each load. */
    interface Factory {
        DataSource createDataSource();
    }
}
