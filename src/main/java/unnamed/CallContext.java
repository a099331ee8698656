package unnamed;

/**
 * The context of a call, which may be cancelled with a cause.
 */
public interface CallContext {
    boolean isCancelled();

    Throwable cancellationCause();
}
