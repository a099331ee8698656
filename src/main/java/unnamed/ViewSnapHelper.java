/*
 * Remembers the RecyclerView it is attached to, so createScroller can build a
 * SnapHelperSmoothScroller with that view's context. It also makes the inherited snap-distance
 * calculation public through calculateSnapDistance.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the view nearest the centre and flings with a SnapHelperSmoothScroller.
 */
public class ViewSnapHelper extends LinearSnapHelper {
    public RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        // createScroller reads this field, so the helper must be attached before any fling needs a
        // scroller.
        this.recyclerView = recyclerView;
    }

    public int[] calculateSnapDistance(RecyclerView.LayoutManager layoutManager, View targetView) {
        return calculateDistanceToFinalSnap(layoutManager, targetView);
    }

    @Override
    protected RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            // Returning null tells the snap helper that no fling scroller is available for this
            // layout manager.
            return null;
        }
        return new SnapHelperSmoothScroller(this, recyclerView.getContext());
    }
}
