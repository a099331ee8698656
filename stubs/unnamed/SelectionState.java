// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

import android.util.SparseArray;

import java.util.List;

/** A track dialog's choices per renderer index. */
public class SelectionState {
    public final SparseArray<SelectionItem> items = new SparseArray<>();

    public static class SelectionItem {
        public final boolean disabled;
        public final List<DefaultTrackSelector.SettingsEntry> entries;

        public SelectionItem(boolean disabled, List<DefaultTrackSelector.SettingsEntry> entries) {
            this.disabled = disabled;
            this.entries = entries;
        }
    }
}
