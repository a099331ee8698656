/*
 * Pre-draw hook that checks the host view's rotation before each draw. It calls
 * host.updateFromRotation only when the rotation differs from the last value stored on the host.
 */
package unnamed;

import android.view.ViewTreeObserver;

public class RotationWatcher implements ViewTreeObserver.OnPreDrawListener {
    public final RotationTracker host;

    public RotationWatcher(final RotationTracker host) {
        this.host = host;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public boolean onPreDraw() {
        float currentRotation = host.view.getRotation();
        if (host.rotation != currentRotation) {
            // The host's stored rotation is updated before the callback, so a single change
            // triggers only one update.
            host.rotation = currentRotation;
            host.updateFromRotation();
        }
        // Returning true lets the current draw pass go ahead.
        return true;
    }
}
