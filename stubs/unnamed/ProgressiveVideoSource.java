// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

import android.net.Uri;

import java.io.IOException;

/** A single media file read from start to end through the data source its factory creates. */
public class ProgressiveVideoSource extends VideoSource {
    public final Uri uri;
    public final DataSource.Factory dataSourceFactory;
    public final ExtractorsProvider extractors;

    public ProgressiveVideoSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsProvider extractors, DrmHandler drm,
            LoadErrorPolicy loadErrorPolicy, String customCacheKey, int continueLoadingCheckIntervalBytes, Object tag) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractors = extractors;
    }

    @Override
    public long load() throws IOException {
        DataSource source = dataSourceFactory.createDataSource();
        try {
            source.open(new DataSpec(uri, 0, -1));
            return extractors.extract(source);
        } finally {
            source.close();
        }
    }
}
