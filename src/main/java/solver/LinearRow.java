/*
 * Holds one linear row: an optional basicVariable, a constant, and coefficient terms kept in
 * rowStorage, printed as basicVariable = constant + terms, with 0 shown when there is no basic
 * variable. Builder methods add bound and error terms. getLeavingCandidate chooses a variable and
 * makePivot solves the row for it. updateFromRow and removeVariableFromRow substitute another row
 * or a fixed value into this one, and when that leaves no terms they set emptied and the system's
 * rowsEmptied flag.
 */
package solver;

import java.util.ArrayList;

public class LinearRow implements LinearSystem.PivotSelectable {

    public SolverVariable basicVariable = null;
    public float constant = 0;

    public final ArrayList<SolverVariable> variables = new ArrayList<>();

    public boolean emptied = false;

    public RowStorage rowStorage;

    @Override
    public String toString() {
        String s = "";
        s += basicVariable == null ? "0" : "" + basicVariable;
        s += " = ";

        boolean addedVariable = false;
        // A non-zero constant prints first; each later term is then joined with + or -, and a
        // leading negative term prints as "- ".
        if (constant != 0) {
            s += constant;
            addedVariable = true;
        }

        int count = rowStorage.getCurrentSize();
        for (int i = 0; i < count; i++) {
            SolverVariable v = rowStorage.getVariable(i);
            if (v == null) {
                continue;
            }
            float amount = rowStorage.getConstant(i);
            float value = amount;
            if (value == 0) {
                continue;
            }
            String name = "";
            name += v.toString();
            if (addedVariable == false) {
                if (value < 0) {
                    s += "- ";
                    value *= -1;
                }
            } else {
                if (value > 0) {
                    s += " + ";
                } else {
                    s += " - ";
                    value *= -1;
                }
            }

            // A coefficient of 1 prints as the bare name.
            if (value == 1) {
                s += name;
            } else {
                s += value + " " + name;
            }
            addedVariable = true;
        }

        if (!addedVariable) {
            s += "0.0";
        }

        return s;
    }


    /**
     * Leaves rowStorage null; it must be assigned before any method that reads it, toString
     * included.
     */
    public LinearRow() {
    }

    public LinearRow(VariablePool variablePool) {
        rowStorage = new ArrayRow(this, variablePool);
    }

    @Override
    public SolverVariable pickPivot(boolean[] avoid) {
        return getLeavingCandidate(avoid, null);
    }

    /**
     * Adds variables from two separate createErrorVariable calls for the same index, with
     * coefficients 1 and -1.
     */
    public final void addErrorVariable(LinearSystem system, int index) {
        rowStorage.addVariable(system.createErrorVariable(index), 1f);
        rowStorage.addVariable(system.createErrorVariable(index), -1f);
    }

    /**
     * Keeps the constant non-negative: bound 5 gives constant 5 with -lower + upper + equality,
     * while -5 gives constant 5 with every sign flipped, which is the same relation multiplied by
     * -1. Bound 0 leaves constant untouched.
     */
    public final void addLowerBoundRow(SolverVariable lower, SolverVariable upper, SolverVariable equality, int bound) {
        boolean negateU = false;
        if (bound != 0) {
            if (bound < 0) {
                bound *= -1;
                negateU = true;
            }
            this.constant = (float) bound;
        }
        if (!negateU) {
            rowStorage.addVariable(lower, -1);
            rowStorage.addVariable(upper, 1);
            rowStorage.addVariable(equality, 1);
        } else {
            rowStorage.addVariable(lower, 1);
            rowStorage.addVariable(upper, -1);
            rowStorage.addVariable(equality, -1);
        }
    }

    /**
     * Same as addLowerBoundRow except that equality takes the opposite sign.
     */
    public final void addGreaterBoundRow(SolverVariable lower, SolverVariable upper, SolverVariable equality, int bound) {
        boolean negateU = false;
        if (bound != 0) {
            if (bound < 0) {
                bound *= -1;
                negateU = true;
            }
            this.constant = (float) bound;
        }
        if (!negateU) {
            rowStorage.addVariable(lower, -1);
            rowStorage.addVariable(upper, 1);
            rowStorage.addVariable(equality, -1);
        } else {
            rowStorage.addVariable(lower, 1);
            rowStorage.addVariable(upper, -1);
            rowStorage.addVariable(equality, 1);
        }
    }

    public boolean isEmpty() {
        return (basicVariable == null) && (constant == 0) && (rowStorage.getCurrentSize() == 0);
    }

    /**
     * Returns the variable of type 3 or 4 with the most negative coefficient, skipping ids marked
     * in blackList and excludedVariable; on a tie the earlier term wins, and null is returned when
     * none qualifies.
     */
    public final SolverVariable getLeavingCandidate(boolean[] blackList, SolverVariable excludedVariable) {
        int count = rowStorage.getCurrentSize();
        float minValue = 0;
        SolverVariable minVariable = null;
        for (int k = 0; k < count; k++) {
            float v = rowStorage.getConstant(k);
            if (v < 0) {
                final SolverVariable sv = rowStorage.getVariable(k);
                // blackList is indexed by variable id, so it must be longer than the largest id in
                // the row.
                if ((blackList != null && blackList[sv.id])) {
                    continue;
                }
                if (sv == excludedVariable) {
                    continue;
                }
                if (sv.type == 3 || sv.type == 4) {
                    if (v < minValue) {
                        minValue = v;
                        minVariable = sv;
                    }
                }
            }
        }

        return minVariable;
    }

    /**
     * Solves the row for v. With no basic variable, terms 2v - w and constant 4, v's coefficient 2
     * is removed, amount becomes -2, and dividing gives v = -2 + 0.5w. v must be in the row with a
     * non-zero coefficient, or amount is 0 and the division yields infinities.
     */
    public final void makePivot(SolverVariable v) {
        if (basicVariable != null) {
            // A previous basic variable goes back into the terms with coefficient -1 and loses its
            // definition link before v takes its place.
            rowStorage.addVariable(basicVariable, -1);
            basicVariable.definitionId = -1;
            basicVariable = null;
        }
        float amount = rowStorage.removeVariable(v, true) * -1;
        basicVariable = v;
        // A coefficient of -1 already gives v = the rest of the row, so no division is needed.
        if (amount == 1) {
            return;
        }
        constant = constant / amount;
        rowStorage.divideByAmount(amount);
    }

    /**
     * Folds in only fixed variables: a coefficient of 3 with fixedValue 10 adds 30 to constant and
     * removes the term, while a null or non-fixed variable leaves the row unchanged.
     */
    public final void removeVariableFromRow(LinearSystem system, SolverVariable variable, boolean removeReference) {
        if (variable != null) {
            // we have the variable, we merge it into the constant.
            if (variable.isFixed) {
                float v = rowStorage.getVariableConstant(variable);
                constant += (v * variable.fixedValue);
                rowStorage.removeVariable(variable, removeReference);
                if (removeReference) {
                    variable.removeFromRow(this);
                }
                if (rowStorage.getCurrentSize() == 0) {
                    emptied = true;
                    system.rowsEmptied = true;
                }
            }
        }
    }

    /**
     * Replaces row's basic variable in this row with row's definition; the factor returned by
     * absorbRow also scales row's constant, and row.basicVariable must be non-null when
     * removeReference is set.
     */
    public void updateFromRow(LinearSystem system, LinearRow row, boolean removeReference) {
        float v = rowStorage.absorbRow(row, removeReference);
        constant += (v * row.constant);
        if (removeReference) {
            row.basicVariable.removeFromRow(this);
        }
        // Only a row that has a basic variable is marked emptied here.
        if (basicVariable != null && rowStorage.getCurrentSize() == 0) {
            emptied = true;
            system.rowsEmptied = true;
        }
    }

    /**
     * Coefficient storage that a LinearRow works through; the index arguments of getConstant and
     * getVariable count terms in the storage's own order.
     */
    public interface RowStorage {
        float getConstant(int index);

        float absorbRow(LinearRow linearRowPivot, boolean inEquality);

        float removeVariable(SolverVariable v, boolean removeReference);

        void clear();

        void addVariable(SolverVariable variable, float value);

        float getVariableConstant(SolverVariable v);

        int getCurrentSize();

        boolean hasVariable(SolverVariable variable);

        SolverVariable getVariable(int index);

        void divideByAmount(float value);

        void updateVariable(SolverVariable variable, float value, boolean removeFromDefinition);

        void reverse();
    }
}
