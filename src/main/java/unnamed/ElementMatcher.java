package unnamed;

/**
 * Tells whether an element under a root matches.
 */
public interface ElementMatcher {
    boolean matches(DomElement root, DomElement element);
}
