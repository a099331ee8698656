package unnamed;

import java.util.ArrayList;

/**
 * The elements collected from a tree, in document order.
 */
public class CollectedElements extends ArrayList<DomElement> {
}
