package unnamed;

/**
 * Adds each visited element that the matcher accepts to the collected elements.
 */
public class CollectingVisitor {
    public final DomElement root;
    public final CollectedElements elements;
    public final ElementMatcher matcher;

    public CollectingVisitor(DomElement root, CollectedElements elements, ElementMatcher matcher) {
        this.root = root;
        this.elements = elements;
        this.matcher = matcher;
    }

    public void visit(DomNode node) {
        if (node instanceof DomElement && matcher.matches(root, (DomElement) node)) {
            elements.add((DomElement) node);
        }
    }
}
