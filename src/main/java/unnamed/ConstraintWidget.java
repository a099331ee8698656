package unnamed;

/**
 * A widget laid out by the constraint solver: its four edge anchors and baseline, its resolved
 * position and size per axis, and its minimum sizes.
 */
public class ConstraintWidget {
    /** How a widget's size is set on one axis. */
    public enum DimensionBehaviour { FIXED, WRAP_CONTENT, MATCH_CONSTRAINT, MATCH_PARENT }

    /** One anchor of the widget: its margin and its solver variable. */
    public static class Anchor {
        public int margin;
        public ConstraintSolver.Variable variable;
    }

    public final Anchor left = new Anchor();
    public final Anchor top = new Anchor();
    public final Anchor right = new Anchor();
    public final Anchor bottom = new Anchor();
    public final Anchor baseline = new Anchor();
    public final DimensionBehaviour[] dimensionBehaviours = {DimensionBehaviour.FIXED, DimensionBehaviour.FIXED};
    /** Resolution state per axis: -1 unresolved, 2 resolved to the parent. */
    public int horizontalResolution = -1;
    public int verticalResolution = -1;
    public int x;
    public int y;
    public int width;
    public int height;
    public int baselineDistance;
    public int minWidth;
    public int minHeight;
    public int visibility;
}
