package unnamed;

/**
 * The container whose size and per-axis size behaviours the solver lays widgets out in.
 */
public class ConstraintContainer {
    public final ConstraintWidget.DimensionBehaviour[] dimensionBehaviours = {ConstraintWidget.DimensionBehaviour.FIXED, ConstraintWidget.DimensionBehaviour.FIXED};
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
