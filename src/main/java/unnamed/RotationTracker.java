package unnamed;

import android.view.View;

/**
 * Follows a view's rotation before each draw; a view turned off right angles is drawn in software.
 */
public class RotationTracker {
    public final View view;
    public float rotation;

    public RotationTracker(View view) {
        this.view = view;
        this.rotation = view.getRotation();
        view.getViewTreeObserver().addOnPreDrawListener(new RotationWatcher(this));
    }

    public void updateFromRotation() {
        int layerType = rotation % 90 != 0 ? View.LAYER_TYPE_SOFTWARE : View.LAYER_TYPE_NONE;
        if (view.getLayerType() != layerType) {
            view.setLayerType(layerType, null);
        }
    }
}
