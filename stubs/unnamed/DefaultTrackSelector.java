// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.concurrent.atomic.AtomicReference;

/** The track selector: holds the selection parameters and the settings a track dialog applies. */
public class DefaultTrackSelector extends MappingSelector {
    public final AdaptiveSelection.Factory selectionFactory;
    public final AtomicReference<Parameters> parameters = new AtomicReference<>(new Parameters());
    public SettingsData settings;

    public DefaultTrackSelector(Context context, AdaptiveSelection.Factory selectionFactory) {
        this.selectionFactory = selectionFactory;
    }

    public void setParameters(Parameters parameters) {
        this.parameters.set(parameters == null ? new Parameters() : parameters);
    }

    public void setSettings(SettingsData settings) {
        this.settings = settings;
    }

    public static class Parameters implements Parcelable {
        public static final Creator<Parameters> CREATOR = new Creator<Parameters>() {
            @Override
            public Parameters createFromParcel(Parcel in) {
                return new Parameters();
            }

            @Override
            public Parameters[] newArray(int size) {
                return new Parameters[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Nothing is written to the parcel, so createFromParcel always gives default Parameters in
         * this stub, whereas the engine's Parameters restore the settings they held.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    public static class ParametersBuilder {
        public ParametersBuilder(Context context) {
        }

        public Parameters build() {
            return new Parameters();
        }
    }

    /** One track chosen for a renderer. */
    public static class SettingsEntry {
    }

    public static class SettingsData {
        public final int maxVideoWidth, maxVideoHeight, maxVideoFrameRate, maxVideoBitrate;
        public final boolean exceedVideoConstraintsIfNecessary, allowVideoMixedMimeTypeAdaptiveness, allowVideoNonSeamlessAdaptiveness;
        public final int viewportWidth, viewportHeight;
        public final boolean viewportOrientationMayChange;
        public final String preferredAudioLanguage;
        public final int maxAudioChannelCount, maxAudioBitrate;
        public final boolean exceedAudioConstraintsIfNecessary, allowAudioMixedMimeTypeAdaptiveness,
                allowAudioMixedSampleRateAdaptiveness, allowAudioMixedChannelCountAdaptiveness;
        public final String preferredTextLanguage;
        public final int preferredTextRoleFlags;
        public final boolean selectUndeterminedTextLanguage;
        public final int disabledTextTrackSelectionFlags;
        public final boolean forceLowestBitrate, forceHighestSupportedBitrate, exceedRendererCapabilitiesIfNecessary;
        public final int tunnelingAudioSessionId;
        public final SparseArray selectionOverrides;
        public final SparseBooleanArray rendererDisabledFlags;

        public SettingsData(int maxVideoWidth, int maxVideoHeight, int maxVideoFrameRate, int maxVideoBitrate,
                boolean exceedVideoConstraintsIfNecessary, boolean allowVideoMixedMimeTypeAdaptiveness,
                boolean allowVideoNonSeamlessAdaptiveness, int viewportWidth, int viewportHeight,
                boolean viewportOrientationMayChange, String preferredAudioLanguage, int maxAudioChannelCount,
                int maxAudioBitrate, boolean exceedAudioConstraintsIfNecessary, boolean allowAudioMixedMimeTypeAdaptiveness,
                boolean allowAudioMixedSampleRateAdaptiveness, boolean allowAudioMixedChannelCountAdaptiveness,
                String preferredTextLanguage, int preferredTextRoleFlags, boolean selectUndeterminedTextLanguage,
                int disabledTextTrackSelectionFlags, boolean forceLowestBitrate, boolean forceHighestSupportedBitrate,
                boolean exceedRendererCapabilitiesIfNecessary, int tunnelingAudioSessionId,
                SparseArray selectionOverrides, SparseBooleanArray rendererDisabledFlags) {
            this.maxVideoWidth = maxVideoWidth;
            this.maxVideoHeight = maxVideoHeight;
            this.maxVideoFrameRate = maxVideoFrameRate;
            this.maxVideoBitrate = maxVideoBitrate;
            this.exceedVideoConstraintsIfNecessary = exceedVideoConstraintsIfNecessary;
            this.allowVideoMixedMimeTypeAdaptiveness = allowVideoMixedMimeTypeAdaptiveness;
            this.allowVideoNonSeamlessAdaptiveness = allowVideoNonSeamlessAdaptiveness;
            this.viewportWidth = viewportWidth;
            this.viewportHeight = viewportHeight;
            this.viewportOrientationMayChange = viewportOrientationMayChange;
            this.preferredAudioLanguage = preferredAudioLanguage;
            this.maxAudioChannelCount = maxAudioChannelCount;
            this.maxAudioBitrate = maxAudioBitrate;
            this.exceedAudioConstraintsIfNecessary = exceedAudioConstraintsIfNecessary;
            this.allowAudioMixedMimeTypeAdaptiveness = allowAudioMixedMimeTypeAdaptiveness;
            this.allowAudioMixedSampleRateAdaptiveness = allowAudioMixedSampleRateAdaptiveness;
            this.allowAudioMixedChannelCountAdaptiveness = allowAudioMixedChannelCountAdaptiveness;
            this.preferredTextLanguage = preferredTextLanguage;
            this.preferredTextRoleFlags = preferredTextRoleFlags;
            this.selectUndeterminedTextLanguage = selectUndeterminedTextLanguage;
            this.disabledTextTrackSelectionFlags = disabledTextTrackSelectionFlags;
            this.forceLowestBitrate = forceLowestBitrate;
            this.forceHighestSupportedBitrate = forceHighestSupportedBitrate;
            this.exceedRendererCapabilitiesIfNecessary = exceedRendererCapabilitiesIfNecessary;
            this.tunnelingAudioSessionId = tunnelingAudioSessionId;
            this.selectionOverrides = selectionOverrides;
            this.rendererDisabledFlags = rendererDisabledFlags;
        }
    }
}
