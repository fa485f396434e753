package hr.telleza.android.credem.di;

/**
 * Presenter lifecycle that BaseActivity and BaseFragment drive and BasePresenter implements.
 */
public interface BasePresenterContract {

    /**
     * Mirrors the Android lifecycle callbacks; onBackPressed is the one non-lifecycle event.
     */
    void onCreate();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onBackPressed();
}
