package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * The biometrics status: can the device read fingerprints, and is the token secured with them
 * (then its PIN cannot be changed).
 *
 * @see ChangePinUseCaseImpl
 */
public interface ChangePinUseCase {

    final class ChangePinRequest {

        /**
         * available: the sensor can be used now; usesBiometrics: the token already has a biometric
         * alias.
         */
        public final boolean available;
        public final boolean usesBiometrics;

        public ChangePinRequest(final boolean available, final boolean usesBiometrics) {
            this.available = available;
            this.usesBiometrics = usesBiometrics;
        }
    }

    Single<ChangePinRequest> execute();
}
