package hr.telleza.android.credem.di;

import io.reactivex.Completable;

/**
 * Removes the biometric protection of the loaded token.
 *
 * @see BiometricsUseCaseImpl
 */
public interface BiometricsUseCase {

    final class BiometricsRequest {

        /**
         * The PIN handed to removeBiometricToken together with the service config.
         */
        public final SecureCharHolder pin;

        public BiometricsRequest(final SecureCharHolder pin) {
            this.pin = pin;
        }
    }

    Completable execute(BiometricsRequest request);
}
