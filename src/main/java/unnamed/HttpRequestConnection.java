package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Runs its request over HttpURLConnection and reads the body as UTF-8.
 */
public class HttpRequestConnection implements RequestConnection {
    /** The request's target. */
    public static class Request {
        public URL url;

        public Request url(URL url) {
            this.url = url;
            return this;
        }
    }

    public final Request request = new Request();

    /**
     * Keeps a URL that is already valid as it is, so its escapes are not quoted twice; one that
     * holds characters a URL may not hold, such as spaces, gets them quoted.
     */
    public static URL encodeUrl(URL u) throws URISyntaxException, MalformedURLException {
        try {
            u.toURI();
            return u;
        } catch (URISyntaxException e) {
            return new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef()).toURL();
        }
    }

    @Override
    public String execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
