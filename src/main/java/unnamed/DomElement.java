package unnamed;

/**
 * A markup element with its tag name.
 */
public class DomElement extends DomNode {
    public final String tagName;

    public DomElement(String tagName) {
        this.tagName = tagName;
    }
}
