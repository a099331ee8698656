package unnamed;

/**
 * The container whose size and per-axis size behaviours the solver lays widgets out in.
 */
public class ConstraintContainer {
    public final w4.a[] dimensionBehaviours = {w4.a.FIXED, w4.a.FIXED};
    public final int width;
    public final int height;

    public ConstraintContainer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
