package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Implements the raw Provider2, so get() returns Object and callers must cast the result to
 * CacheStore.
 */
public final class CacheFactory implements Provider2 {
    public final Provider2<Context> contextProvider;

    public final Provider2<StoreRegistry> registryProvider;

    public final Provider2<StoreDatabase> databaseProvider;

    public final Provider2<StoreScheduler> schedulerProvider;

    public final Provider2<Executor> executorProvider;

    public final Provider2<StoreGuard> guardProvider;

    public final Provider2<StoreClock> clockProvider;

    public CacheFactory(
        Provider2<Context> contextProvider,
        Provider2<StoreRegistry> registryProvider,
        Provider2<StoreDatabase> databaseProvider,
        Provider2<StoreScheduler> schedulerProvider,
        Provider2<Executor> executorProvider,
        Provider2<StoreGuard> guardProvider,
        Provider2<StoreClock> clockProvider) {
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
        // Every call builds a new CacheStore and calls each provider again, so whether stores
        // share one database, executor or clock depends only on those providers.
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
