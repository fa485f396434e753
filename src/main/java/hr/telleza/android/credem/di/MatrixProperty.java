/*
 * Exposes an ImageView's image matrix as an animatable Matrix Property. set applies a matrix to
 * the view, and get copies the view's current matrix into one reused scratch Matrix.
 */
package hr.telleza.android.credem.di;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public class MatrixProperty extends Property {
	private final Matrix scratchMatrix = new Matrix();

	@Override
	public Object get(Object o) {
		return this.readMatrix((ImageView) o);
	}

	@Override
	public void set(Object o, Object o1) {
		this.applyMatrix((ImageView) o, (Matrix) o1);
	}

	public MatrixProperty() {
		super(Matrix.class, "imageMatrixProperty");
	}

	public void applyMatrix(ImageView defaultView, Matrix toApply) {
		defaultView.setImageMatrix(toApply);
	}

	public Matrix readMatrix(ImageView fromView) {
		// The view's matrix is copied, not returned directly; each call returns the same
		// scratchMatrix.
		this.scratchMatrix.set(fromView.getImageMatrix());

		return this.scratchMatrix;
	}
}
