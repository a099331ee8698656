package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a markup tree.
 */
public class DomNode {
    public DomNode parent;
    public final List<DomNode> children = new ArrayList<>();

    public DomNode appendChild(DomNode child) {
        child.parent = this;
        children.add(child);
        return this;
    }

    /** The document at the root of this node's tree, or null when the root is no document. */
    public DomNode ownerDocument() {
        DomNode root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        return root instanceof DomDocument ? root : null;
    }
}
