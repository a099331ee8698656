/*
 * Builds a new CacheStore on every get() call by taking one value from each of seven injected
 * providers and passing them to the CacheStore constructor.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Implements the raw Provider, so get() returns Object and callers must cast the result to
 * CacheStore.
 */
public final class CacheFactory implements Provider {
    /**
     * The seven provider fields are final, set once by the constructor, and read again on every
     * get() call.
     */
    public final Provider<Context> contextProvider;

    public final Provider<StoreRegistry> registryProvider;

    public final Provider<StoreDatabase> databaseProvider;

    public final Provider<StoreScheduler> schedulerProvider;

    public final Provider<Executor> executorProvider;

    public final Provider<StoreGuard> guardProvider;

    public final Provider<StoreClock> clockProvider;

    /**
     * No provider is called here, so any failure inside a provider shows up only when get() runs.
     */
    public CacheFactory(
        Provider<Context> contextProvider,
        Provider<StoreRegistry> registryProvider,
        Provider<StoreDatabase> databaseProvider,
        Provider<StoreScheduler> schedulerProvider,
        Provider<Executor> executorProvider,
        Provider<StoreGuard> guardProvider,
        Provider<StoreClock> clockProvider) {
        this.contextProvider = contextProvider;
        this.registryProvider = registryProvider;
        this.databaseProvider = databaseProvider;
        this.schedulerProvider = schedulerProvider;
        this.executorProvider = executorProvider;
        this.guardProvider = guardProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public Object get() {
        // Each provider is asked once per call, in argument order from context to clock; that
        // order must match the CacheStore constructor's parameters.
        return new CacheStore(
            contextProvider.get(),
            registryProvider.get(),
            databaseProvider.get(),
            schedulerProvider.get(),
            executorProvider.get(),
            guardProvider.get(),
            clockProvider.get()
        );
    }
}
