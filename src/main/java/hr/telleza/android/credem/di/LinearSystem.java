/*
 * Solves a system of linear constraints with a simplex-style method. Callers map objects to
 * Resolution variables through variableFor, add equality, inequality and dual constraints as
 * ConstraintRow objects carrying slack and error variables, then call minimize; getRoundedValue
 * then reads the results. Each stored row's variable records its slot in rows through rowIndex.
 * Adding a row substitutes the existing rows into it, and substitutes it into the rows that
 * mention its variable. The rows array, cache.variables and visited share one capacity that
 * doubles as the variable or row count approaches it, and reset returns rows and pooled variables
 * to the ConstraintCache pools so the system can be reused.
 */
package hr.telleza.android.credem.di;

import java.util.Arrays;
import java.util.HashMap;

public class LinearSystem {
    /**
     * Static and shared by all instances: once any system has grown its variable list, later
     * systems start with an array at least that large.
     */
    private static int initialPoolSize = 1000;
    /**
     * Holds the highest id handed out. Ids start at 1, so slot 0 of cache.variables stays empty,
     * which is why restoreFeasibility scans from index 1.
     */
    int idCounter = 0;
    private HashMap<String, Resolution> variablesByName = null;
    private GoalSolver planner = new GoalSolver();
    /**
     * Shared length of rows, cache.variables and visited. It starts at 32 and growCapacity doubles
     * it; rowsCopy grows separately.
     */
    private int capacity = 32;
    private int capacityLimit = capacity;
    private ConstraintRow[] rows = null;
    private boolean[] visited = new boolean[capacity];
    /**
     * Starts at 1 to count the empty slot 0 and rises together with idCounter, so it always equals
     * idCounter + 1 and serves as the exclusive upper bound of id loops.
     */
    int variableTotal = 1;
    private int rowCount = 0;
    private int rowLimit = capacity;
    /**
     * Holds every variable acquireVariable has handed out since the last reset, so reset can
     * return exactly those to the pool.
     */
    private Resolution[] poolVariables = new Resolution[initialPoolSize];
    private int poolSize = 0;
    private ConstraintRow[] rowsCopy = new ConstraintRow[capacity];
    final ConstraintCache cache;

    public LinearSystem() {
        rows = new ConstraintRow[capacity];
        // releaseRows runs before cache is assigned, which works only because the fresh rows array
        // is all null and the pool is never touched.
        releaseRows();
        cache = new ConstraintCache();
    }

    /**
     * Doubles capacity, for example from 32 to 64, and copies rows and cache.variables into the
     * larger arrays. visited is reallocated empty instead of copied because solveObjective clears
     * it before every use.
     */
    private void growCapacity() {
        capacity *= 2;
        rows = Arrays.copyOf(rows, capacity);
        cache.variables = Arrays.copyOf(cache.variables, capacity);
        visited = new boolean[capacity];
        capacityLimit = capacity;
        rowLimit = capacity;
        planner.goals.clear();
    }

    /**
     * Hands each non-null row back to the pool and nulls its slot, scanning the whole array rather
     * than just the first rowCount rows.
     */
    private void releaseRows() {
        for (int i = 0; i < rows.length; i++) {
            ConstraintRow row = rows[i];
            if (row != null) {
                cache.rowPool.release(row);
            }

            rows[i] = null;
        }

    }

    /**
     * Variables are reset and returned to the pool before cache.variables is cleared, and the live
     * rows are marked unused before releaseRows hands them back.
     */
    public void reset() {
        for (int i = 0; i < cache.variables.length; i++) {
            Resolution variable = cache.variables[i];
            if (variable != null) {
                variable.reset();
            }
        }

        // Only the first poolSize entries go back to the pool, meaning the slack and error
        // variables made since the last reset. Anchor variables from variableFor are reset but
        // never pooled.
        cache.variablePool.release(poolVariables, poolSize);
        poolSize = 0;
        Arrays.fill(cache.variables, null);
        if (variablesByName != null) {
            variablesByName.clear();
        }

        idCounter = 0;
        planner.goals.clear();
        variableTotal = 1;

        for (int i = 0; i < rowCount; ++i) {
            rows[i].used = false;
        }

        releaseRows();
        rowCount = 0;
    }

    /**
     * Returns null for null and also for any object that is not a ConstraintAnchor. An anchor's
     * Resolution is created on first use through resolve(cache). It gets a new id only when it has
     * none (-1), when its id is above idCounter, or when its slot is empty, for example after
     * reset; otherwise the same variable comes back without being counted again.
     */
    public Resolution variableFor(Object object) {
        Resolution resolution = null;
        if (object == null) {
            return null;
        } else {
            // Growth is checked before an id is taken. With capacity 32 and variableTotal 31, the
            // sum 32 >= 32 grows the capacity to 64, so the slot idCounter + 1 written below
            // always fits.
            if (variableTotal + 1 >= capacityLimit) {
                growCapacity();
            }

            if (object instanceof ConstraintAnchor) {
                ConstraintAnchor anchor = (ConstraintAnchor) object;
                resolution = anchor.getResolution();
                if (resolution == null) {
                    anchor.resolve(cache);
                    resolution = anchor.getResolution();
                }

                if (resolution.id == -1 || resolution.id > idCounter || cache.variables[resolution.id] == null) {
                    if (resolution.id != -1) {
                        // A variable carrying a stale id is reset before it is renumbered, so it
                        // carries nothing from its earlier use.
                        resolution.reset();
                    }

                    idCounter++;
                    variableTotal++;
                    resolution.id = idCounter;
                    resolution.type = Resolution.VariableType.UNRESTRICTED;
                    cache.variables[idCounter] = resolution;
                }
            }

            return resolution;
        }
    }

    public ConstraintRow createRow() {
        // A pooled row is reused after reset; a new row tied to the cache is built only when the
        // pool is empty.
        ConstraintRow row = cache.rowPool.obtain();
        if (row == null) {
            row = new ConstraintRow(cache);
        } else {
            row.reset();
        }

        return row;
    }

    public Resolution createSlackVariable() {
        if (variableTotal + 1 >= capacityLimit) {
            growCapacity();
        }

        Resolution variable = acquireVariable(Resolution.VariableType.SLACK);
        ++idCounter;
        ++variableTotal;
        variable.id = idCounter;
        cache.variables[idCounter] = variable;
        return variable;
    }

    private void addErrorTerms(ConstraintRow row) {
        row.addErrors(createErrorVariable(), createErrorVariable());
    }

    private void addErrorVariable(ConstraintRow row, int sign) {
        row.addError(createErrorVariable(), sign);
    }

    public Resolution createErrorVariable() {
        if (variableTotal + 1 >= capacityLimit) {
            growCapacity();
        }

        Resolution variable = acquireVariable(Resolution.VariableType.ERROR);
        ++idCounter;
        ++variableTotal;
        variable.id = idCounter;
        cache.variables[idCounter] = variable;
        return variable;
    }

    /**
     * Records each variable in poolVariables. When that array is full it doubles, for example from
     * 1000 to 2000, and the shared initialPoolSize is raised to match.
     */
    private Resolution acquireVariable(Resolution.VariableType type) {
        Resolution variable = cache.variablePool.obtain();
        if (variable == null) {
            variable = new Resolution(type);
        } else {
            variable.reset();
            variable.setType(type);
        }

        if (poolSize >= poolVariables.length) {
            poolVariables = Arrays.copyOf(poolVariables, poolVariables.length * 2);
            initialPoolSize = Math.max(initialPoolSize, poolVariables.length);
        }

        poolVariables[poolSize++] = variable;
        return variable;
    }

    ConstraintRow getRow(int index) {
        return rows[index];
    }

    public int getRoundedValue(Object object) {
        Resolution resolution = ((ConstraintAnchor) object).getResolution();
        // Adding 0.5 and truncating rounds non-negative values half up, so 12.5 gives 13 and 12.4
        // gives 12. Truncation goes toward zero, so -2.7 becomes -2.2 and then -2. An anchor with
        // no Resolution yields 0, and a non-anchor argument throws ClassCastException.
        return resolution != null ? (int) (resolution.value + 0.5F) : 0;
    }

    public void minimize() {
        optimize(planner);
    }

    /**
     * The steps run in a fixed order. The goal first takes in the current rows, then rows whose
     * restricted variables have negative constants are pivoted away, then the goal is minimised.
     * Only at the end are the row constants copied into variable values.
     */
    void optimize(GoalSolver goal) {
        goal.applyPivot(this);
        restoreFeasibility(goal);
        solveObjective(goal);
        updateConstants();
    }

    /**
     * Null rows are ignored. A non-constant row first has the existing rows substituted into it,
     * and if it is then not valid it is dropped without being stored. Otherwise it takes slot
     * rowCount, returning any row already parked there to the pool, and its variable records that
     * slot. Every other row that lists the same variable then has the new row substituted in and
     * is normalised again.
     */
    public void addRow(ConstraintRow row) {
        if (row != null) {
            if (rowCount + 1 >= rowLimit || variableTotal + 1 >= capacityLimit) {
                growCapacity();
            }

            if (!row.isConstant) {
                substituteRow(row);
                row.initialize();
                row.finishSetup();
                if (!row.isValid()) {
                    return;
                }
            }

            if (rows[rowCount] != null) {
                cache.rowPool.release(rows[rowCount]);
            }

            if (!row.isConstant) {
                row.normalize();
            }

            rows[rowCount] = row;
            row.variable.rowIndex = rowCount;
            ++rowCount;
            int length = row.variable.rowCount;
            if (length > 0) {
                // Doubles the scratch array until it can hold length entries, for example from 32
                // to 64 for a list of 40. The old contents are not kept because the loop below
                // refills it.
                while (rowsCopy.length < length) {
                    rowsCopy = new ConstraintRow[rowsCopy.length * 2];
                }

                // Copy first, since substituting may change the variable's row list.
                ConstraintRow[] copy = rowsCopy;

                int i;
                for (i = 0; i < length; ++i) {
                    copy[i] = row.variable.rows[i];
                }

                for (i = 0; i < length; ++i) {
                    ConstraintRow row2 = copy[i];
                    if (row2 != row) {
                        row2.variables.substitute(row2, row);
                        row2.normalize();
                    }
                }
            }
        }
    }

    /**
     * Repeatedly asks the goal for a pivot variable and marks each one in visited so that none is
     * pivoted twice. The loop stops when the goal returns nothing new, when the pivot count
     * reaches variableTotal, or when no row bounds the chosen variable. The ratio test picks the
     * smallest -constant/coefficient among restricted rows with a negative coefficient: constant 6
     * with coefficient -2 gives 3, which beats constant 8 with -2, which gives 4. The method
     * returns the number of loop passes.
     */
    private int solveObjective(GoalSolver goal) {
        for (int index = 0; index < variableTotal; ++index) {
            visited[index] = false;
        }

        boolean optimumFound = false;
        int iterations = 0;

        int count;
        for (count = 0; !optimumFound; ++iterations) {
            Resolution pivotVariable = goal.findPivot();
            if (pivotVariable != null) {
                if (visited[pivotVariable.id]) {
                    pivotVariable = null;
                } else {
                    visited[pivotVariable.id] = true;
                    ++count;
                    if (count >= variableTotal) {
                        optimumFound = true;
                    }
                }
            }

            if (pivotVariable == null) {
                optimumFound = true;
            } else {
                int rowIndex = -1;
                // This literal equals Float.MAX_VALUE, so any finite ratio replaces it.
                float bestRatio = 3.4028235E38F;

                int i;
                ConstraintRow row;
                float coefficient;
                for (i = 0; i < rowCount; ++i) {
                    row = rows[i];
                    if (row.variable.type != Resolution.VariableType.UNRESTRICTED && row.hasVariable(pivotVariable)) {
                        coefficient = row.variables.coefficient(pivotVariable);
                        if (coefficient < 0.0F) {
                            float ratio = -row.constant / coefficient;
                            if (ratio < bestRatio) {
                                bestRatio = ratio;
                                rowIndex = i;
                            }
                        }
                    }
                }

                if (rowIndex > -1) {
                    row = rows[rowIndex];
                    // Clearing the index before the pivot and setting it after means that the
                    // variable the row held before no longer points here, while the variable it
                    // holds afterwards does.
                    row.variable.rowIndex = -1;
                    row.pivot(pivotVariable);
                    row.variable.rowIndex = rowIndex;

                    for (i = 0; i < rowCount; ++i) {
                        rows[i].substitute(row);
                    }

                    goal.applyPivot(this);

                    // A failure while restoring feasibility is only printed; the loop goes on to
                    // the next pivot instead of stopping the optimisation.
                    try {
                        restoreFeasibility(goal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    optimumFound = true;
                }
            }
        }

        return iterations;
    }

    /**
     * Pivots only when some restricted row has a negative constant. Each pass looks at every such
     * row and every variable with a positive coefficient in it, scoring values[k]/coefficient over
     * six levels k. A higher level always beats a lower one, whatever the ratio, and within a
     * level the smaller ratio wins. The winning pair is pivoted and substituted into all rows, and
     * passes repeat until no candidate remains. The method returns the pass count.
     */
    private int restoreFeasibility(GoalSolver goal) {
        boolean stable = false;

        int i;
        for (i = 0; i < rowCount; ++i) {
            if (rows[i].variable.type != Resolution.VariableType.UNRESTRICTED && rows[i].constant < 0.0F) {
                stable = true;
                break;
            }
        }

        int iterations = 0;
        int variableIndex;
        if (stable) {
            boolean optimized = false;

            while (!optimized) {
                ++iterations;
                int rowIndex = -1;
                variableIndex = -1;
                float bestScore = Float.MAX_VALUE;
                int strengthIndex = 0;

                for (i = 0; i < rowCount; ++i) {
                    ConstraintRow row = rows[i];
                    if (row.variable.type != Resolution.VariableType.UNRESTRICTED && row.constant < 0.0F) {
                        for (int j = 1; j < variableTotal; ++j) {
                            Resolution variable = cache.variables[j];
                            float coefficient = row.variables.coefficient(variable);
                            // Written as a negated <= test so that NaN coefficients are skipped
                            // along with zero and negative ones.
                            if (!(coefficient <= 0.0F)) {
                                for (int k = 0; k < 6; ++k) {
                                    float score = variable.values[k] / coefficient;
                                    if ((score < bestScore && k == strengthIndex) || k > strengthIndex) {
                                        bestScore = score;
                                        rowIndex = i;
                                        variableIndex = j;
                                        strengthIndex = k;
                                    }
                                }
                            }
                        }
                    }
                }

                if (rowIndex != -1) {
                    ConstraintRow row = rows[rowIndex];
                    row.variable.rowIndex = -1;
                    row.pivot(cache.variables[variableIndex]);
                    row.variable.rowIndex = rowIndex;

                    for (int r = 0; r < rowCount; ++r) {
                        rows[r].substitute(row);
                    }

                    goal.applyPivot(this);
                } else {
                    optimized = true;
                }
            }
        }

        stable = false;

        for (variableIndex = 0; variableIndex < rowCount; ++variableIndex) {
            if (rows[variableIndex].variable.type != Resolution.VariableType.UNRESTRICTED && rows[variableIndex].constant < 0.0F) {
                stable = true;
                break;
            }
        }

        return iterations;
    }

    /**
     * Replaces variables that are basic in existing rows. A row left with no variables is marked
     * constant, and addRow then skips its setup and normalisation.
     */
    private void substituteRow(ConstraintRow row) {
        if (rowCount > 0) {
            row.variables.substitute(row, rows);
            if (row.variables.size == 0) {
                row.isConstant = true;
            }
        }
    }

    /**
     * Only a row's basic variable gets its value here; a variable that is basic in no row keeps
     * its earlier value.
     */
    private void updateConstants() {
        for (int i = 0; i < rowCount; ++i) {
            ConstraintRow row = rows[i];
            row.variable.value = row.constant;
        }

    }

    public ConstraintCache getCache() {
        return cache;
    }

    /**
     * Each inequality gets its own slack variable carrying the given strength and is added to the
     * system at once, as is the greater-equal form below.
     */
    public void addConstraintLowerEqual(Resolution left, Resolution right, int margin, int strength) {
        ConstraintRow row = createRow();
        Resolution slack = createSlackVariable();
        slack.strength = strength;
        row.setLowerEqual(left, right, slack, margin);
        addRow(row);
    }

    public void addConstraintGreaterEqual(Resolution left, Resolution right, int margin, int strength) {
        ConstraintRow row = createRow();
        Resolution slack = createSlackVariable();
        slack.strength = strength;
        row.setGreaterEqual(left, right, slack, margin);
        addRow(row);
    }

    /**
     * An equality gets two error variables with the same strength and is added at once; the stored
     * row is returned.
     */
    public ConstraintRow addConstraintEqual(Resolution left, Resolution right, int margin, int strength) {
        ConstraintRow row = createRow();
        row.setEquality(left, right, margin);
        Resolution error1 = createErrorVariable();
        Resolution error2 = createErrorVariable();
        error1.strength = strength;
        error2.strength = strength;
        row.addErrors(error1, error2);
        addRow(row);
        return row;
    }

    public void addDualConstraint(Resolution left, Resolution right, int leftStrength, float multiplier, Resolution secondLeft, Resolution secondRight, int secondStrength, int strength) {
        ConstraintRow row = createRow();
        row.setDual(left, right, leftStrength, multiplier, secondLeft, secondRight, secondStrength);
        Resolution error1 = createErrorVariable();
        Resolution error2 = createErrorVariable();
        error1.strength = strength;
        error2.strength = strength;
        row.addErrors(error1, error2);
        addRow(row);
    }

    /**
     * There are three cases. A variable that is basic in a constant row just has that row's
     * constant overwritten. A variable that is basic in a non-constant row gets a new row from
     * initConstant. A non-basic variable (rowIndex -1) gets a new row from setConstant.
     */
    public void setVariable(Resolution variable, int value) {
        int rowIndex = variable.rowIndex;
        ConstraintRow row;
        if (variable.rowIndex != -1) {
            row = rows[rowIndex];
            if (row.isConstant) {
                row.constant = value;
            } else {
                row = createRow();
                row.initConstant(variable, value);
                addRow(row);
            }
        } else {
            row = createRow();
            row.setConstant(variable, value);
            addRow(row);
        }

    }

    /**
     * Unlike the add methods, these static builders return rows without calling addRow, so the
     * rows are not in the system until a caller adds them.
     */
    public static ConstraintRow createEqualityRow(LinearSystem system, Resolution left, Resolution right, int margin, boolean allowError) {
        ConstraintRow row = system.createRow();
        row.setEquality(left, right, margin);
        if (allowError) {
            system.addErrorVariable(row, 1);
        }

        return row;
    }

    public static ConstraintRow createWeightedRow(LinearSystem system, Resolution left, Resolution right, Resolution weight, float coefficient, boolean allowError) {
        ConstraintRow row = system.createRow();
        if (allowError) {
            system.addErrorTerms(row);
        }

        return row.setWeighted(left, right, weight, coefficient);
    }

    public static ConstraintRow createLowerEqualRow(LinearSystem system, Resolution left, Resolution right, int margin, boolean allowError) {
        Resolution slack = system.createSlackVariable();
        ConstraintRow row = system.createRow();
        row.setLowerEqual(left, right, slack, margin);
        if (allowError) {
            // The error sign is the slack's coefficient negated and truncated to int; a slack
            // coefficient of 1.0 gives -1, the opposite sign.
            system.addErrorVariable(row, (int) (row.variables.coefficient(slack) * -1.0F));
        }

        return row;
    }

    public static ConstraintRow createGreaterEqualRow(LinearSystem system, Resolution left, Resolution right, int margin, boolean allowError) {
        Resolution slack = system.createSlackVariable();
        ConstraintRow row = system.createRow();
        row.setGreaterEqual(left, right, slack, margin);
        if (allowError) {
            system.addErrorVariable(row, (int) (row.variables.coefficient(slack) * -1.0F));
        }

        return row;
    }

    public static ConstraintRow createDualRow(LinearSystem system, Resolution left, Resolution right, int leftStrength, float multiplier, Resolution secondLeft, Resolution secondRight, int secondStrength, boolean allowError) {
        ConstraintRow row = system.createRow();
        row.setDual(left, right, leftStrength, multiplier, secondLeft, secondRight, secondStrength);
        if (allowError) {
            Resolution error1 = system.createErrorVariable();
            Resolution error2 = system.createErrorVariable();
            // Error variables here always get strength 4, whereas addDualConstraint takes their
            // strength from its caller.
            error1.strength = 4;
            error2.strength = 4;
            row.addErrors(error1, error2);
        }

        return row;
    }
}
