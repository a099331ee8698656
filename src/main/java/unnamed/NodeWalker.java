package unnamed;

/**
 * Walks a markup tree depth first, visiting each node before its children.
 */
public final class NodeWalker {
    public static void traverse(CollectingVisitor visitor, DomNode node) {
        visitor.visit(node);
        for (DomNode child : node.children) {
            traverse(visitor, child);
        }
    }
}
