package unnamed;

/**
 * Holds one variable per anchor; an equality fixes the variable to its value.
 */
public class ConstraintSolver {
    public static class Variable {
        public final Object anchor;
        public int value;

        public Variable(Object anchor) {
            this.anchor = anchor;
        }
    }

    public Variable createVariable(Object anchor) {
        return new Variable(anchor);
    }

    public void addEquality(Variable variable, int value) {
        variable.value = value;
    }
}
