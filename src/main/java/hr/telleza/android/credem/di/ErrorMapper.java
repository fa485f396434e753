package hr.telleza.android.credem.di;

/**
 * Uklanja stari mobilni token iz memorije ako je učitan.
 *
 * @see MobileTokenCleanerImpl
 */
public interface ErrorMapper {

    /**
     * Completes without error when nothing is loaded.
     */
    Observable clearMobileToken();
}
