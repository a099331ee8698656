/*
 * Smooth scroller that scrolls a found target view into its snapped position. When the target
 * appears, onTargetFound asks the ViewSnapHelper for the remaining x and y distances. It updates
 * the action with those distances, a time derived from the larger one, and the decelerate
 * interpolator.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SnapHelperSmoothScroller extends SmoothScrollerBase {

    public final ViewSnapHelper snapHelper;

    public SnapHelperSmoothScroller(ViewSnapHelper snapHelper, Context context) {
        super(context);
        this.snapHelper = snapHelper;
    }

    @Override
    public void onTargetFound(View targetView,
                              RecyclerView.State state,
                              RecyclerView.SmoothScroller.Action action) {

        int[] snapDistances = snapHelper.calculateSnapDistance(snapHelper.recyclerView.getLayoutManager(), targetView);
        int dx = snapDistances[0], dy = snapDistances[1];
        // The longer axis sets the time; for example, dx -40 and dy 120 give a distance of 120.
        final int distance = (int) Math.max(Math.abs(dx), Math.abs(dy));
        // Scale the scrolling time up to a deceleration time
        final int time = (int) Math.ceil(calculateTimeForScrolling(distance) / 0.3356);
        // With the 100 cap below, time is at most ceil(100 / 0.3356) = 298; a zero time leaves the
        // action unchanged.
        if (time > 0) {
            action.update(dx, dy, time, decelerateInterpolator);
        }
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Time per pixel shrinks as density grows, for example 100/480 ≈ 0.21 at 480 dpi.
        return 100f / displayMetrics.densityDpi;
    }

    @Override
    public int calculateTimeForScrolling(int dx) {
        final int original = super.calculateTimeForScrolling(dx);
        // Caps every computed scrolling time at 100, whatever the distance.
        return Math.min(100, original);
    }
}
