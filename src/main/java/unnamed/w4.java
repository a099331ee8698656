package unnamed;

/**
 * A widget laid out by the constraint solver: its four edge anchors and baseline, its resolved
 * position and size per axis, and its minimum sizes.
 */
public class w4 {
    /** How a widget's size is set on one axis. */
    public enum a { FIXED, WRAP_CONTENT, MATCH_CONSTRAINT, MATCH_PARENT }

    /** One anchor of the widget: its margin g and its solver variable i. */
    public static class Anchor {
        public int g;
        public ConstraintSolver.Variable i;
    }

    public final Anchor D = new Anchor(); // left
    public final Anchor E = new Anchor(); // top
    public final Anchor F = new Anchor(); // right
    public final Anchor G = new Anchor(); // bottom
    public final Anchor H = new Anchor(); // baseline
    public final a[] O = {a.FIXED, a.FIXED};
    /** Resolution state per axis: -1 unresolved, 2 resolved to the parent. */
    public int j = -1;
    public int k = -1;
    public int U; // x
    public int V; // y
    public int Q; // width
    public int R; // height
    public int W; // baseline distance
    public int X; // minimum width
    public int Y; // minimum height
    public int c0; // visibility
}
