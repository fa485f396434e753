package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * Klasa PermissionCheck je sučelje koje apstrahira provjeru dozvola aplikacije ili interne funkcionalnosti.
 */

public interface PermissionCheck {
    /**
     * The result comes unchanged from the injected provider.
     */
    Single<Boolean> isPermissionGranted();
}
