package unnamed;

import java.io.IOException;

/**
 * A request to a URL that can be run for its response body.
 */
public interface RequestConnection {
    String execute() throws IOException;
}
