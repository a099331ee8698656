package unnamed;

/**
 * Tells whether a loaded service can be used and how strongly it is preferred.
 */
public interface ProviderPriorityAccessor<T> {
    boolean isAvailable(T provider);

    int getPriority(T provider);
}
