/*
 * Groups a store's context, its parts, its executor and its clock into final fields that the
 * constructor sets once. It holds no logic, so every part has to exist before the store is built.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * A cache store and the parts it is built from.
 */
public class CacheStore {
    public final Context context;
    public final StoreRegistry registry;
    public final StoreDatabase database;
    public final StoreScheduler scheduler;
    public final Executor executor;
    public final StoreGuard guard;
    public final StoreClock clock;

    /**
     * No argument is checked, so a null passed in is kept as given.
     */
    public CacheStore(Context context, StoreRegistry registry, StoreDatabase database, StoreScheduler scheduler,
                      Executor executor, StoreGuard guard, StoreClock clock) {
        this.context = context;
        this.registry = registry;
        this.database = database;
        this.scheduler = scheduler;
        this.executor = executor;
        this.guard = guard;
        this.clock = clock;
    }
}
