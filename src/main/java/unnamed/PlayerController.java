/*
 * Answers one HTTP request per accepted socket. It reads the request line and any Range header,
 * opens the named source at the start offset and writes the status and headers. It then copies
 * decrypted bytes until the range is sent. The transfer callbacks separately keep a time-weighted
 * bitrate estimate, and the two halves share no fields. handle needs cipherKeyHolder set first,
 * and neither constructor sets it.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.function.LongSupplier;

import javax.crypto.CipherInputStream;

/**
 * PlayerSession's request handler: serves the lecture named in the request path (a local file or
 * a URL), decrypted with cipherKeyHolder, honouring a byte range. For VideoPlayerActivity it is
 * the data source's transfer listener and measures the bitrate.
 */
public class PlayerController implements TransferListener {
    public CipherKeyHolder cipherKeyHolder;
    public Context context;
    public Map<Integer, Long> initialEstimates;
    public int maxWeight;
    public LongSupplier clock;
    public boolean resetOnNetworkChange;
    public long bitrateEstimate, transferStart, transferBytes, totalWeight;

    public PlayerController() {
    }

    public PlayerController(Context context, Map<Integer, Long> initialEstimates, int maxWeight, LongSupplier clock, boolean resetOnNetworkChange) {
        this.context = context;
        this.initialEstimates = initialEstimates;
        this.maxWeight = maxWeight;
        this.clock = clock;
        this.resetOnNetworkChange = resetOnNetworkChange;
        // Key 0 gives the starting estimate; without that entry the estimate starts at 0.
        Long initial = initialEstimates.get(0);
        bitrateEstimate = initial == null ? 0 : initial;
    }

    public void handle(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
            String line = in.readLine();
            if (line == null) {
                return;
            }
            // From "GET /<encoded> HTTP/1.1" the second token, minus its leading slash, is decoded
            // back into the text that resolveUrl encoded.
            String source = URLDecoder.decode(line.split(" ")[1].substring(1), "UTF-8");
            long start = 0, end = -1;
            boolean ranged = false;
            for (String h; (h = in.readLine()) != null && !h.isEmpty(); ) {
                if (h.toLowerCase(Locale.US).startsWith("range: bytes=")) {
                    // After the 13-character prefix, "100-199" gives start 100 and end 199; "100-"
                    // keeps an empty second part because of the -1 limit, so end stays -1, meaning
                    // the last byte.
                    String[] r = h.substring(13).trim().split("-", -1);
                    start = Long.parseLong(r[0]);
                    end = r[1].isEmpty() ? -1 : Long.parseLong(r[1]);
                    ranged = true;
                }
            }
            InputStream data;
            long length;
            // A file: URI becomes its path; any other text is tried as a path, and is opened as a
            // URL only when no such file exists.
            File file = new File(source.startsWith("file:") ? Uri.parse(source).getPath() : source);
            if (file.isFile()) {
                data = new FileInputStream(file);
                length = file.length();
                data.skip(start);
            } else {
                HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
                connection.setRequestProperty("Range", "bytes=" + start + "-");
                boolean partial = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
                data = connection.getInputStream();
                // A 206 reply's length covers only the bytes from start, so start is added back:
                // 600 bytes after start 400 gives 1000. A 200 reply carries the whole body, so the
                // first start bytes are skipped here instead.
                length = connection.getContentLengthLong() + (partial ? start : 0);
                if (!partial) {
                    data.skip(start);
                }
            }
            // Clamps a missing or too-large end to the last byte, e.g. 5000 on a 1000-byte source
            // becomes 999.
            if (end < 0 || end >= length) {
                end = length - 1;
            }
            OutputStream out = s.getOutputStream();
            if (start > end) {
                out.write(("HTTP/1.1 416 Range Not Satisfiable\r\nContent-Range: bytes */" + length + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
                data.close();
                return;
            }
            // 206 with Content-Range is sent only when the request had a Range header;
            // Content-Length counts inclusively, 100 for bytes 100-199.
            out.write(((ranged ? "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + start + "-" + end + "/" + length : "HTTP/1.1 200 OK")
                    + "\r\nContent-Type: video/mp4\r\nAccept-Ranges: bytes\r\nContent-Length: " + (end - start + 1) + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
            // The cipher is asked for offset start because the wrapped stream already begins
            // there.
            try (InputStream plain = new CipherInputStream(data, cipherKeyHolder.cipherAt(start))) {
                byte[] buffer = new byte[64 * 1024];
                // Sends at most the promised count, in chunks of up to 64 KiB; an early end of
                // stream stops the loop with fewer bytes sent.
                for (long left = end - start + 1; left > 0; ) {
                    int read = plain.read(buffer, 0, (int) Math.min(buffer.length, left));
                    if (read == -1) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    left -= read;
                }
            }
            out.flush();
        } catch (Exception e) {
            // the player closed the connection or the source failed; the player sees the error
        }
    }

    // Transfer listener calls from EncryptedFileDataSource: start, bytes read, end.
    @Override
    public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        // The counters restart for each transfer, so overlapping transfers would share them.
        transferStart = clock.getAsLong();
        transferBytes = 0;
    }

    @Override
    public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytes) {
        transferBytes += bytes;
    }

    @Override
    public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        long elapsed = clock.getAsLong() - transferStart;
        if (elapsed > 0) {
            // Average of the transfers' bitrates, weighted by their time, over at most maxWeight ms.
            totalWeight = Math.min(totalWeight + elapsed, maxWeight);
            // A first 500 ms transfer of 250000 bytes samples 4000000 bit/s with weight 500/500,
            // so it replaces the estimate. A second 500 ms transfer at 2000000 moves it halfway,
            // to 3000000. At the 2000 ms cap, a 500 ms transfer moves it a quarter of the way.
            bitrateEstimate += (transferBytes * 8000 / elapsed - bitrateEstimate) * Math.min(elapsed, totalWeight) / totalWeight;
        }
    }

    /**
     * Holds the default settings; it keeps the application context rather than the context passed
     * in.
     */
    public static class Builder {
        public Context context;
        public Map<Integer, Long> initialEstimates = Collections.singletonMap(0, 1000000L);
        public int maxWeight = 2000;
        public LongSupplier clock = SystemClock::elapsedRealtime;
        public boolean resetOnNetworkChange = true;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }
    }
}
