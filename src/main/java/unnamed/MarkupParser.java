package unnamed;

/**
 * A markup parser and the tree builder it uses.
 */
public class MarkupParser {
    public final HtmlBuilder builder;

    public MarkupParser(HtmlBuilder builder) {
        this.builder = builder;
    }
}
