package unnamed;

/**
 * Receives the result of a font request.
 */
public interface FontRequestListener {
}
