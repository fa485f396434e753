/*
 * Lets a screen take a back press; BaseFragment implements it by delegating to its presenter.
 */
package hr.telleza.android.credem.di;

public interface BackPressListener {
    boolean handleBackPress();
}
