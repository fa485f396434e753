/*
 * Marker type for the views a BasePresenter can hold; it declares no methods.
 */
package hr.telleza.android.credem.di;

public interface MvpView {
}
