package hr.telleza.android.credem.application;

import hr.telleza.android.credem.di.NetworkClient;
import hr.telleza.android.credem.di.Resettable;

/**
 * Sets the application's injected fields. Each setter only assigns its field.
 */
public final class MTokenApplicationInjector {

    /**
     * The fields have package access, so this class can set them without setters on the
     * application.
     */
    public static void injectNetworkClient(final MTokenApplication instance, final NetworkClient networkClient) {
        instance.networkClient = networkClient;
    }

    public static void injectResettable(final MTokenApplication instance, final Resettable resettable) {
        instance.resettable = resettable;
    }
}
