package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * Provjerava odgovara li IMEI uređaja, šifriran danim ključem, spremljenom ID-u uređaja.
 *
 * @see ImeiVerifierImpl
 */

public interface PinEncryptionUseCase {
    /**
     * Fails instead of returning false when permission, IMEI or the stored device ID is missing.
     */
    Single<Boolean> verifyImei(KeyMaterial keyMaterial, long supportDate);
}
