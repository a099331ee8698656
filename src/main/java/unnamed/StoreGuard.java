package unnamed;

/**
 * A part that a CacheStore is built from.
 */
public interface StoreGuard {
}
