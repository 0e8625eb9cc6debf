/*
 * Stores one row's coefficients as a singly linked list threaded through three parallel arrays:
 * variables holds a variable id per slot, constants holds its coefficient, and nextIndices holds
 * the following slot, starting from head. A new node is linked after the last node with a smaller
 * id, so the list stays in ascending id order even though its slots can sit anywhere. tail, full
 * and the -1 marks in variables decide which slot the next node takes, and the arrays double when
 * no slot is free. Adding or removing a node also adjusts the variable's usageCount and may update
 * its row links.
 */
package solver;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class ArrayRow implements LinearRow.RowStorage {
    public float[] constants;
    /**
     * Slot of the first node, or -1 when the list is empty.
     */
    public int head = -1;
    public final LinearRow linearRow;
    /**
     * Next slot for each node; -1 ends the list.
     */
    public int nextIndices[];
    /**
     * Count of live nodes; every walk stops after size steps as well as at -1.
     */
    public int size = 0;
    /**
     * While not full, this is the highest slot handed out so far, and the next fresh slot is tail
     * + 1; once full, it points to the slot freed most recently.
     */
    public int tail = -1;
    /**
     * Length the arrays grow to; it doubles on each growth.
     */
    public int capacity = 8;
    /**
     * Set when tail reaches the end of the arrays or size fills them; new nodes then reuse freed
     * slots instead of tail + 1.
     */
    public boolean full = false;
    /**
     * Variable id for each slot; removeVariable marks a freed slot with -1.
     */
    public int[] variables;

    /**
     * Its variables field must hold a SolverVariable[], as built by the no-argument VariablePool
     * constructor, because ids are looked up there.
     */
    public final VariablePool variablePool;

    @NonNull
    @Override
    public String toString() {
        String str = "";
        int current = head;
        int counter = 0;
        while ((current != -1) && (counter < size)) {
            str += " -> ";
            str += constants[current] + " : ";
            str += ((SolverVariable[]) variablePool.variables)[variables[current]];
            current = nextIndices[current];
            counter++;
        }
        return str;
    }

    public ArrayRow(@NonNull LinearRow linearRow, @NonNull VariablePool variablePool) {
        this.variables = new int[capacity];
        this.nextIndices = new int[capacity];
        this.constants = new float[capacity];
        this.linearRow = linearRow;
        this.variablePool = variablePool;
    }

    @Override
    public float getConstant(int index) {
        int current = head;
        int counter = 0;
        while ((current != -1) && (counter < size)) {
            if (counter == index) {
                return constants[current];
            }
            current = nextIndices[current];
            counter++;
        }
        return 0;
    }

    @Override
    public float absorbRow(LinearRow linearRowPivot, boolean inEquality) {
        float value = getVariableConstant(linearRowPivot.basicVariable);
        removeVariable(linearRowPivot.basicVariable, inEquality);
        LinearRow.RowStorage storagePivot = linearRowPivot.rowStorage;
        int variablePivotSize = storagePivot.getCurrentSize();
        for (int i = 0; i < variablePivotSize; i++) {
            SolverVariable variable = storagePivot.getVariable(i);
            updateVariable(variable, value * storagePivot.getVariableConstant(variable), inEquality);
        }
        return value;
    }

    @Override
    public float removeVariable(SolverVariable variable, boolean removeReference) {
        int current = head;
        if (current == -1) {
            return 0;
        }
        int counter = 0, last = -1;
        while ((current != -1) && (counter < size)) {
            if (variables[current] == variable.id) {
                if (current == head) {
                    head = nextIndices[current];
                } else {
                    nextIndices[last] = nextIndices[current];
                }
                if (removeReference) {
                    variable.removeFromRow(linearRow);
                }
                variable.usageCount--;
                size--;
                variables[current] = -1;
                if (full) {
                    tail = current;
                }
                return constants[current];
            }
            last = current;
            current = nextIndices[current];
            counter++;
        }
        return 0;
    }

    @Override
    public void clear() {
        int current = head;
        int counter = 0;
        while ((current != -1) && (counter < size)) {
            SolverVariable variable = ((SolverVariable[]) variablePool.variables)[variables[current]];
            if (variable != null) {
                variable.removeFromRow(linearRow);

            }
            current = nextIndices[current];
            counter++;
        }
        head = -1;
        tail = -1;
        full = false;
        size = 0;
    }

    @Override
    public void addVariable(SolverVariable variable, float value) {
        if (value == 0) {
            removeVariable(variable, true);
            return;
        }
        // Empty list: the node goes into slot 0.
        if (head == -1) {
            head = 0;
            constants[head] = value;
            variables[head] = variable.id;
            nextIndices[head] = -1;
            variable.usageCount++;
            variable.addToRow(linearRow);
            size++;
            if (!full) {
                tail++;
                if (tail >= variables.length) {
                    full = true;
                    tail = variables.length - 1;
                }
            }
            return;
        }
        int current = head;
        int counter = 0;
        int last = -1;
        // One walk both finds an existing node and remembers the last node with a smaller id as
        // the insertion point; last stays -1 when every id is larger, and the new node becomes
        // head.
        while ((current != -1) && (counter < size)) {
            if (variables[current] == variable.id) {
                constants[current] = value;
                return;
            }
            if (variables[current] < variable.id) {
                last = current;
            }
            current = nextIndices[current];
            counter++;
        }
        // Slot choice: tail + 1 while not full; when full, the freed slot at tail if it is marked
        // -1, otherwise a position past the end.
        current = tail + 1;

        if (full) {
            if (variables[tail] != -1) {
                current = variables.length;
            } else {
                current = tail;
            }
        }

        // A position past the end with room left takes the first slot marked -1.
        if (current >= variables.length) {
            if (size < variables.length) {
                for (int i = 0; i < variables.length; i++) {
                    if (variables[i] == -1) {
                        current = i;
                        break;
                    }
                }
            }
        }
        // No free slot, so the arrays double and the node takes the first new slot: with 8 slots
        // in use, capacity becomes 16, the node lands in slot 8 and tail ends at 8.
        if (current >= variables.length) {
            current = variables.length;
            capacity *= 2;
            full = false;
            tail = current - 1;
            constants = Arrays.copyOf(constants, capacity);
            variables = Arrays.copyOf(variables, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }
        variables[current] = variable.id;
        constants[current] = value;
        if (last != -1) {
            nextIndices[current] = nextIndices[last];
            nextIndices[last] = current;
        } else {
            nextIndices[current] = head;
            head = current;
        }
        variable.usageCount++;
        variable.addToRow(linearRow);
        size++;
        if (!full) {
            tail++;
        }
        // Once every slot is filled, full is set so later inserts look for freed slots.
        if (size >= variables.length) {
            full = true;
        }
        if (tail >= variables.length) {
            full = true;
            tail = variables.length - 1;
        }
    }

    @Override
    public float getVariableConstant(SolverVariable v) {
        int current = head;
        int counter = 0;
        while ((current != -1) && (counter < size)) {
            if (variables[current] == v.id) {
                return constants[current];
            }
            current = nextIndices[current];
            counter++;
        }
        return 0;
    }

    @Override
    public int getCurrentSize() {
        return size;
    }

    @Override
    public boolean hasVariable(@NonNull SolverVariable variable) {
        int current = head;
        if (current == -1) {
            return false;
        }
        int counter = 0;
        while ((current != -1) && (counter < size)) {
            if (variables[current] == variable.id) {
                return true;
            }
            current = nextIndices[current];
            counter++;
        }
        return false;
    }

    @Override
    public SolverVariable getVariable(int index) {
        int current = head;
        int counter = 0;
        while ((current != -1) && (counter < size)) {
            if (counter == index) {
                return ((SolverVariable[]) variablePool.variables)[variables[current]];
            }
            current = nextIndices[current];
            counter++;
        }
        return null;
    }

    @Override
    public void divideByAmount(float amount) {
        int current = head;
        int counter = 0;
        while ((current != -1) && (counter < size)) {
            constants[current] /= amount;
            current = nextIndices[current];
            counter++;
        }
    }

    @Override
    public void updateVariable(SolverVariable variable, float value, boolean removeFromDefinition) {
        float epsilon = 0.001f;
        if ((value > -epsilon) && (value < epsilon)) {
            return;
        }
        int current = head;

        if (current == -1) {
            head = 0;
            constants[head] = value;
            variables[head] = variable.id;
            nextIndices[head] = -1;
            variable.usageCount++;
            variable.addToRow(linearRow);
            size++;
            if (!full) {
                tail++;
                if (tail >= variables.length) {
                    full = true;
                    tail = variables.length - 1;
                }
            }
            return;
        }
        int counter = 0;
        int last = -1;
        while ((current != -1) && (counter < size)) {
            if (variables[current] == variable.id) {
                // we have it.

                constants[current] += value;
                float s = constants[current];
                // Sums within 0.001 of zero snap to 0 and the node is dropped: 0.5 plus -0.4995
                // leaves 0.0005, so the node is removed.
                if ((s > -epsilon) && (s < epsilon)) {
                    constants[current] = 0;
                }

                if (constants[current] == 0) {
                    if (current == head) {
                        head = nextIndices[current];
                    } else {
                        nextIndices[last] = nextIndices[current];
                    }
                    // The row link is dropped only when removeFromDefinition is set, while
                    // usageCount falls in either case.
                    if (removeFromDefinition) {
                        variable.removeFromRow(linearRow);
                    }
                    if (full) {
                        tail = current;
                    }
                    variable.usageCount--;
                    size--;
                }
                return;
            }
            if (variables[current] < variable.id) {
                last = current;
            }
            current = nextIndices[current];
            counter++;
        }
        // Same slot choice and growth as in addVariable.
        current = tail + 1;
        if (full) {
            if (variables[tail] != -1) {
                current = variables.length;
            } else {
                current = tail;
            }
        }

        if (current >= variables.length) {
            if (size < variables.length) {
                for (int i = 0; i < variables.length; i++) {
                    if (variables[i] == -1) {
                        current = i;
                        break;
                    }
                }
            }
        }
        if (current >= variables.length) {
            current = variables.length;
            capacity *= 2;
            full = false;
            tail = current - 1;
            constants = Arrays.copyOf(constants, capacity);
            variables = Arrays.copyOf(variables, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }
        variables[current] = variable.id;
        constants[current] = value;
        if (last != -1) {
            nextIndices[current] = nextIndices[last];
            nextIndices[last] = current;
        } else {
            nextIndices[current] = head;
            head = current;
        }
        variable.usageCount++;
        variable.addToRow(linearRow);
        size++;
        if (!full) {
            tail++;
        }
        if (tail >= variables.length) {
            full = true;
            tail = variables.length - 1;
        }
    }

    @Override
    public void reverse() {
        int current = head;
        int counter = 0;
        while ((current != -1) && (counter < size)) {
            constants[current] *= -1;
            current = nextIndices[current];
            counter++;
        }
    }
}
