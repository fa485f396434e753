/*
 * Interpolates linearly between two Matrix values, one entry at a time, for animators. evaluate
 * casts its arguments and delegates to interpolate, which writes into a single reused Matrix.
 */
package hr.telleza.android.credem.di;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public class MatrixEvaluator implements TypeEvaluator {
	private final float[] startValues = new float[9];
	private final float[] endValues = new float[9];
	private final Matrix result = new Matrix();

	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue) {
		return this.interpolate(fraction, (Matrix)startValue, (Matrix)endValue);
	}

	public Matrix interpolate(float fraction, Matrix startMatrix, Matrix endMatrix) {
		startMatrix.getValues(this.startValues);
		endMatrix.getValues(this.endValues);

		for(int i = 0; i < 9; ++i) {
			float diff = this.endValues[i] - this.startValues[i];
			// Each slot is read before it is overwritten, so endValues can hold the output;
			// fraction 0.25 from 0 to 8 gives 2.
			this.endValues[i] = this.startValues[i] + fraction * diff;
		}

		this.result.setValues(this.endValues);
		// Every call returns the same instance, so callers must copy it if they keep it.
		return this.result;
	}
}
