package unnamed;

/**
 * Marks the screen that subscription syncs report to.
 */
public interface SyncCallback {
}
