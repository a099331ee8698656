package unnamed;

/**
 * The root of a markup tree, with its base URI, output options and parser.
 */
public class DomDocument extends DomElement {
    /** How the document is written out. */
    public static class OutputOptions {
    }

    public final String baseUri;
    public final OutputOptions outputOptions = new OutputOptions();
    public MarkupParser parser = new MarkupParser(new HtmlBuilder());

    public DomDocument(String baseUri) {
        super("#root");
        this.baseUri = baseUri;
    }
}
