// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** The player core: its listeners and the duration of the prepared media. */
public class PlayerBase {
    public final CopyOnWriteArrayList<ListenerHolder> listeners = new CopyOnWriteArrayList<>();
    public long durationMs = PlayerInstance.TIME_UNSET;

    public long getDuration() {
        return durationMs;
    }

    public void removeListener(PlayerEvents.Listener listener) {
        listeners.remove(new ListenerHolder(listener));
    }

    public static final class ListenerHolder {
        public final PlayerEvents.Listener listener;

        public ListenerHolder(PlayerEvents.Listener listener) {
            this.listener = listener;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ListenerHolder && ((ListenerHolder) other).listener.equals(listener);
        }

        @Override
        public int hashCode() {
            return listener.hashCode();
        }
    }
}
