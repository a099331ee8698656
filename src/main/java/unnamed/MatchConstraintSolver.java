package unnamed;

import android.view.View;

public class MatchConstraintSolver {
    public static boolean[] sizeFlags = new boolean[3];

    /**
     * Per axis, applies only when the container does not wrap content and the widget's behaviour
     * is MATCH_PARENT: both edges are fixed from the margins and the size is recorded. Example:
     * width 400, margins 16 and 24 give left 16, right 376, width 360, raised to minWidth if larger.
     */
    public static void resolveMatchConstraints(ConstraintContainer container, ConstraintSolver system, ConstraintWidget widget) {
        // Reset to -1 first; set to 2 only for an axis resolved below.
        widget.horizontalResolution = -1;
        widget.verticalResolution = -1;
        if (container.dimensionBehaviours[0] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && widget.dimensionBehaviours[0] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int left = widget.left.margin;
            int right = container.getWidth() - widget.right.margin;
            widget.left.variable = system.createVariable(widget.left);
            widget.right.variable = system.createVariable(widget.right);
            system.addEquality(widget.left.variable, left);
            system.addEquality(widget.right.variable, right);
            widget.horizontalResolution = 2;
            widget.x = left;
            widget.width = right - left;
            if (widget.width < widget.minWidth) {
                widget.width = widget.minWidth;
            }
        }
        if (container.dimensionBehaviours[1] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && widget.dimensionBehaviours[1] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int top = widget.top.margin;
            int bottom = container.getHeight() - widget.bottom.margin;
            widget.top.variable = system.createVariable(widget.top);
            widget.bottom.variable = system.createVariable(widget.bottom);
            system.addEquality(widget.top.variable, top);
            system.addEquality(widget.bottom.variable, bottom);
            // The baseline equality is added only when it has a distance or the widget is gone.
            if (widget.baselineDistance > 0 || widget.visibility == View.GONE) {
                widget.baseline.variable = system.createVariable(widget.baseline);
                system.addEquality(widget.baseline.variable, widget.baselineDistance + top);
            }
            widget.verticalResolution = 2;
            widget.y = top;
            widget.height = bottom - top;
            if (widget.height < widget.minHeight) {
                widget.height = widget.minHeight;
            }
        }
    }
    /**
     * True only when every bit of flag is set; a flag of 0 is always true.
     */
    public static final boolean hasFlag(final int flags, final int flag) {
        return (flags & flag) == flag;
    }
}
