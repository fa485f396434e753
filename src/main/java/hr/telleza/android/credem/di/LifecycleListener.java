package hr.telleza.android.credem.di;

/**
 * Start and stop callbacks that follow a lifecycle.
 */
public interface LifecycleListener {

    void onStart();

    void onStop();
}
