/*
 * Callbacks for a screen being shown, hidden or dismissed, and for clearing it.
 */
package hr.telleza.android.credem.di;

public interface ScreenCallbacks {

  void onShow();

  void onHide();

  void onDismiss();

  void clear();
}
