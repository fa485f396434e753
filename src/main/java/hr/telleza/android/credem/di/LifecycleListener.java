package hr.telleza.android.credem.di;

/**
 * Shows and hides a view's loading state around a request.
 */
public interface LifecycleListener {

    void showLoading();

    void hideLoading();
}
