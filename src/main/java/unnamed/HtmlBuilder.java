package unnamed;

/**
 * Builds an HTML tree for a markup parser.
 */
public class HtmlBuilder {
}
