package hr.telleza.android.credem.di;

/**
 * Defines contract for displaying toast messages.
 */
public interface ToastPresenter {
    /**
     * resId must be a string resource id.
     */
    void showMessage(final int resId);
}
