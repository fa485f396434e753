/*
 * Computes six-column strength vectors for the variables of a LinearSystem. applyPivot sets each
 * variable to a unit vector at its own strength column and collects ERROR variables as goals. It
 * then spreads each row-defined goal's vector over that row's variables, weighted by coefficient.
 * findPivot scans the goals for a pivot candidate.
 */
package hr.telleza.android.credem.di;

import java.util.ArrayList;

public class GoalSolver {
	
	ArrayList<SolverVariable> goals = new ArrayList<>();
	
	/**
	 * pivotValue only grows. A negative entry is taken only while no pivot is held, and a positive
	 * entry in a higher column drops the pivot. For example, A with -1 at column 2 is picked, then
	 * B with +1 at column 3 clears it, and null is returned.
	 */
	SolverVariable findPivot() {
		int count = goals.size();
		
		SolverVariable pivot = null;
		int pivotValue = 0;
		
		for(int index = 0; index < count; index++) {
			SolverVariable eq = goals.get(index);
			
			for(int column = 5; column >= 0; column--) {
				float valueAt = eq.strengths[column];

				if((pivot == null) && (valueAt < 0) && (column >= pivotValue)) {
					pivot = eq;
					pivotValue = column;
				}
				
				if((valueAt > 0) && (column > pivotValue)) {
					pivot = null;
					pivotValue = column;
				}
			}
		}

		return pivot;
	}
	
    private void collectErrors(LinearSystem system) {
    	goals.clear();
    	
    	// Index 0 is skipped, and var.strength must be between 0 and 5 because it indexes the six
    	// columns.
    	for (int i = 1; i < system.variablesCount; i++) {
    		SolverVariable var = system.cache.indexedVariables[i];
    		
    		for(int j = 0; j < 6; j++)
    			var.strengths[j] = 0;
    		
    		var.strengths[var.strength] = 1;
    		
    		if( var.type == SolverVariable.Type.ERROR )
    			goals.add(var);
		}
	}

	void applyPivot(LinearSystem system) {
		collectErrors(system);
    	
    	int countVars = goals.size();
    	
        // Only the goals present at the start are visited; row variables appended during this loop
        // are not expanded in the same pass.
        for ( int varIndex = 0; varIndex < countVars; varIndex++ ) {
            SolverVariable var = goals.get(varIndex);
            if ( var.definitionId != -1) {
				// A variable defined by a row passes its strengths on to that row's variables
                RowVariables equation = system.getRow(var.definitionId).variables;
    			int countVariables = equation.size;
    			for ( int index = 0; index < countVariables; index++ ) {
    				SolverVariable v2 = equation.getVariable(index);
    				if ( v2 == null )
    					continue;
    				
    				float amount = equation.getVariableValue(index);
    				for(int i = 0; i < 6; i++) {
    					// For example, a goal with 1 at column 2 and a coefficient of -0.5 adds
    					// -0.5 to column 2 of v2.
    					v2.strengths[i] += var.strengths[i] * amount;
    				}
    				
    				if ( !goals.contains(v2) )
    					goals.add(v2);
    			}
    			var.clearStrengths();
            }
        }
    }

    @Override
    public String toString() {
        String result = "Goal: ";
        int n = goals.size();
        for (int i = 0; i < n; i++) {
            SolverVariable variable = goals.get(i);
            result += variable.strengthsToString();
        }
        return result;
    }
}
