// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads an MP4 stream box by box to its end; only the movie header's duration is kept. */
public class ExtractorsProvider {
    /** Returns the duration in ms, or TIME_UNSET without a movie header; input that is no MP4 fails. */
    public long extract(final DataSource source) throws IOException {
        DataInputStream in = new DataInputStream(new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return source.read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return source.read(b, off, len);
            }
        });
        long durationMs = PlayerInstance.TIME_UNSET;
        byte[] head = new byte[8];
        boolean first = true;
        int b0;
        while ((b0 = in.read()) != -1) {
            head[0] = (byte) b0;
            in.readFully(head, 1, 7);
            long size = ((long) (b0 & 0xff) << 24) | ((head[1] & 0xff) << 16) | ((head[2] & 0xff) << 8) | (head[3] & 0xff);
            String type = new String(head, 4, 4, StandardCharsets.ISO_8859_1);
            if (first && !type.equals("ftyp")) {
                throw new IOException("None of the available extractors could read the stream.");
            }
            first = false;
            long body = size == 1 ? in.readLong() - 16 : size == 0 ? Long.MAX_VALUE : size - 8;
            if (body < 0) {
                throw new IOException("Bad box size " + size);
            }
            if (type.equals("moov")) {
                continue; // its children follow
            }
            if (type.equals("mvhd")) {
                int version = in.readInt() >>> 24;
                in.readFully(new byte[version == 1 ? 16 : 8]);
                long timescale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                durationMs = timescale == 0 ? durationMs : duration * 1000 / timescale;
                body -= version == 1 ? 32 : 20;
            }
            for (long skipped; body > 0; body -= skipped) {
                if ((skipped = in.skip(body)) <= 0) {
                    if (in.read() == -1) {
                        if (size == 0) {
                            break;
                        }
                        throw new EOFException();
                    }
                    skipped = 1;
                }
            }
        }
        return durationMs;
    }
}
