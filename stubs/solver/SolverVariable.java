package solver;

/** Stand-in for ConstraintLayout's SolverVariable: the fields the rows read, rows not tracked. */
public class SolverVariable {
    public int id;
    public int usageCount;
    public int type;
    public int definitionId = -1;
    public boolean isFixed;
    public float fixedValue;

    public void addToRow(LinearRow row) {
    }

    public void removeFromRow(LinearRow row) {
    }
}
