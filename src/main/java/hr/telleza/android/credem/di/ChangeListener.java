/*
 * Callback a token calls with itself whenever its state changes.
 */
package hr.telleza.android.credem.di;

public interface ChangeListener {
	public void onChanged(ProgressListener token);
}
