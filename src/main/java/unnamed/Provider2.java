package unnamed;

/**
 * Supplies an instance on each call.
 */
public interface Provider2<T> {
    T get();
}
