/*
 * Click handler for a dialog that builds a fresh track selector settings object from the current
 * one and applies the per-renderer choices held in SelectionState. Every scalar setting is copied
 * unchanged. The override maps are copied per renderer and the disabled flags are cloned. Then,
 * for each renderer in the descriptor, the handler drops earlier overrides, syncs the disabled
 * flag and stores the first selected entry under that renderer's track key. The new object is
 * handed to setSettings on the store, and the maps and flags held by config are left untouched.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigApplyClickListener implements DialogInterface.OnClickListener {
    public final TrackMapping.TrackDescriptor descriptor;
    public final SelectionState trackState;
    public final DefaultTrackSelector.SettingsData config;


    public final DefaultTrackSelector settingsStore;

    public ConfigApplyClickListener(
            DefaultTrackSelector.SettingsData config, TrackMapping.TrackDescriptor descriptor,
            SelectionState trackState, DefaultTrackSelector settingsStore) {
        this.config = config;
        this.descriptor = descriptor;
        this.trackState = trackState;
        this.settingsStore = settingsStore;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // All scalar settings are read here only so they can be passed unchanged into the new
        // SettingsData below.
        String preferredAudioLanguage = this.config.preferredAudioLanguage;
        String preferredTextLanguage = this.config.preferredTextLanguage;
        int preferredTextRoleFlags = this.config.preferredTextRoleFlags;
        boolean selectUndeterminedTextLanguage = this.config.selectUndeterminedTextLanguage;
        int disabledTextTrackSelectionFlags = this.config.disabledTextTrackSelectionFlags;
        int maxVideoWidth = this.config.maxVideoWidth;
        int maxVideoHeight = this.config.maxVideoHeight;
        int maxVideoFrameRate = this.config.maxVideoFrameRate;
        int maxVideoBitrate = this.config.maxVideoBitrate;
        boolean exceedVideoConstraintsIfNecessary = this.config.exceedVideoConstraintsIfNecessary;
        boolean allowVideoMixedMimeTypeAdaptiveness = this.config.allowVideoMixedMimeTypeAdaptiveness;
        boolean allowVideoNonSeamlessAdaptiveness = this.config.allowVideoNonSeamlessAdaptiveness;
        int viewportWidth = this.config.viewportWidth;
        int viewportHeight = this.config.viewportHeight;
        boolean viewportOrientationMayChange = this.config.viewportOrientationMayChange;
        int maxAudioChannelCount = this.config.maxAudioChannelCount;
        int maxAudioBitrate = this.config.maxAudioBitrate;
        boolean exceedAudioConstraintsIfNecessary = this.config.exceedAudioConstraintsIfNecessary;
        boolean allowAudioMixedMimeTypeAdaptiveness = this.config.allowAudioMixedMimeTypeAdaptiveness;
        boolean allowAudioMixedSampleRateAdaptiveness = this.config.allowAudioMixedSampleRateAdaptiveness;
        boolean allowAudioMixedChannelCountAdaptiveness = this.config.allowAudioMixedChannelCountAdaptiveness;
        boolean forceLowestBitrate = this.config.forceLowestBitrate;
        boolean forceHighestSupportedBitrate = this.config.forceHighestSupportedBitrate;
        boolean exceedRendererCapabilitiesIfNecessary = this.config.exceedRendererCapabilitiesIfNecessary;
        int tunnelingAudioSessionId = this.config.tunnelingAudioSessionId;
        SparseArray selectionOverrides = this.config.selectionOverrides;
        // Each renderer's map goes into a new HashMap, so later removals and puts do not reach the
        // maps still held by config.
        SparseArray overridesCopy = new SparseArray();

        for(int index = 0; index < selectionOverrides.size(); ++index) {
            HashMap rendererOverrides = new HashMap((Map)selectionOverrides.valueAt(index));
            overridesCopy.put(selectionOverrides.keyAt(index), rendererOverrides);
        }

        // The flags are cloned for the same reason, because they are changed per renderer below.
        SparseBooleanArray disabledFlags = this.config.rendererDisabledFlags.clone();

        // Only renderers below descriptor.rendererCount are visited, and overrides or flags at
        // higher indices carry over exactly as copied.
        for(int renderer = 0; renderer < this.descriptor.rendererCount; ++renderer) {
            boolean disabled = false;
            Map existingOverrides = (Map)overridesCopy.get(renderer);
            // A non-empty override map is removed as a whole, including entries for other track
            // keys, so only this dialog's choice survives. An empty map stays and is reused below.
            if (existingOverrides != null && !existingOverrides.isEmpty()) {
                overridesCopy.remove(renderer);
            }

            // A renderer with no item in trackState counts as enabled.
            SelectionState.SelectionItem item = this.trackState.items.get(renderer);
            if (item != null && item.disabled) {
                disabled = true;
            }

            // The flag array keeps only true entries. An enabled renderer has its key deleted
            // rather than set to false, so a renderer flagged before and now enabled loses its
            // entry.
            if (disabledFlags.get(renderer) != disabled) {
                if (disabled) {
                    disabledFlags.put(renderer, true);
                } else {
                    disabledFlags.delete(renderer);
                }
            }

            List<DefaultTrackSelector.SettingsEntry> entries;
            item = this.trackState.items.get(renderer);
            if (item == null) {
                entries = Collections.emptyList();
            } else {
                entries = item.entries;
            }

            // Only the first entry is applied and later ones are ignored. With no entries the
            // renderer ends with no override, because any earlier one was removed above.
            if (!entries.isEmpty()) {
                TrackKey key = this.descriptor.trackKeys[renderer];
                DefaultTrackSelector.SettingsEntry entry = entries.get(0);
                Object rendererOverrides = (Map)overridesCopy.get(renderer);
                if (rendererOverrides == null) {
                    rendererOverrides = new HashMap();
                    overridesCopy.put(renderer, rendererOverrides);
                }

                if (!((Map)rendererOverrides).containsKey(key) || !ObjectEquality.areEqual(((Map)rendererOverrides).get(key), entry)) {
                    ((Map)rendererOverrides).put(key, entry);
                }
            }
        }

        // Arguments follow the SettingsData constructor order, not the order the locals were read
        // in. Swapping two ints or two booleans here would still compile but would apply the wrong
        // limits.
        this.settingsStore.setSettings(new DefaultTrackSelector.SettingsData(maxVideoWidth, maxVideoHeight, maxVideoFrameRate, maxVideoBitrate, exceedVideoConstraintsIfNecessary, allowVideoMixedMimeTypeAdaptiveness, allowVideoNonSeamlessAdaptiveness, viewportWidth, viewportHeight, viewportOrientationMayChange, preferredAudioLanguage, maxAudioChannelCount, maxAudioBitrate, exceedAudioConstraintsIfNecessary, allowAudioMixedMimeTypeAdaptiveness, allowAudioMixedSampleRateAdaptiveness, allowAudioMixedChannelCountAdaptiveness, preferredTextLanguage, preferredTextRoleFlags, selectUndeterminedTextLanguage, disabledTextTrackSelectionFlags, forceLowestBitrate, forceHighestSupportedBitrate, exceedRendererCapabilitiesIfNecessary, tunnelingAudioSessionId, overridesCopy, disabledFlags));

    }
}
