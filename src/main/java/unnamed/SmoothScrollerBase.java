package unnamed;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * A linear smooth scroller that offers its decelerate interpolator to subclasses.
 */
public class SmoothScrollerBase extends LinearSmoothScroller {
    public final DecelerateInterpolator decelerateInterpolator = mDecelerateInterpolator;

    public SmoothScrollerBase(Context context) {
        super(context);
    }
}
