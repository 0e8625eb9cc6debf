package solver;

/** Stand-in for ConstraintLayout's LinearSystem: the row flag, error variables and the pivot chooser. */
public class LinearSystem {
    public boolean rowsEmptied;

    public SolverVariable createErrorVariable(int strength) {
        return new SolverVariable();
    }

    /** A row that picks its pivot. */
    public interface PivotSelectable {
        SolverVariable pickPivot(boolean[] avoid);
    }
}
