package unnamed;

/**
 * A pending font request.
 */
public class FontRequestHandler {
}
