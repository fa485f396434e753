/*
 * Lets a caller push a time offset in milliseconds into a token.
 */
package hr.telleza.android.credem.di;

public interface ProgressUpdater {
	public void updateTime(long time);
}
