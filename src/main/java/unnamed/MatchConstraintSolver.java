package unnamed;

public class MatchConstraintSolver {
    public static boolean[] sizeFlags = new boolean[3];

    /**
     * Per axis, applies only when the container does not wrap content and the widget's behaviour
     * is MATCH_PARENT: both edges are fixed from the margins and the size is recorded. Example:
     * width 400, margins 16 and 24 give left 16, right 376, Q 360, raised to X if X is larger.
     */
    public static void resolveMatchConstraints(ConstraintContainer container, ConstraintSolver system, w4 widget) {
        // Despite the name, this value is tested on both axes.
        w4.a test_horizontal = w4.a.MATCH_PARENT;
        // Reset to -1 first; set to 2 only for an axis resolved below.
        widget.j = -1;
        widget.k = -1;
        if (container.dimensionBehaviours[0] != w4.a.WRAP_CONTENT && widget.O[0] == test_horizontal) {
            int left = widget.D.g;
            int right = container.getWidth() - widget.F.g;
            widget.D.i = system.createVariable(widget.D);
            widget.F.i = system.createVariable(widget.F);
            system.addEquality(widget.D.i, left);
            system.addEquality(widget.F.i, right);
            widget.j = 2;
            widget.U = left;
            int widthToAdd = right - left;
            widget.Q = widthToAdd;
            int minWidth = widget.X;
            if (widthToAdd < minWidth) {
                widget.Q = minWidth;
            }
        }
        if (container.dimensionBehaviours[1] != w4.a.WRAP_CONTENT && widget.O[1] == test_horizontal) {
            int top = widget.E.g;
            int bottom = container.getHeight() - widget.G.g;
            widget.E.i = system.createVariable(widget.E);
            widget.G.i = system.createVariable(widget.G);
            system.addEquality(widget.E.i, top);
            system.addEquality(widget.G.i, bottom);
            // The extra equality is added only when W > 0 or c0 == 8, at top + W.
            if (widget.W > 0 || widget.c0 == 8) {
                widget.H.i = system.createVariable(widget.H);
                system.addEquality(widget.H.i, widget.W + top);
            }
            widget.k = 2;
            widget.V = top;
            int height = bottom - top;
            widget.R = height;
            int minHeight = widget.Y;
            if (height < minHeight) {
                widget.R = minHeight;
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
