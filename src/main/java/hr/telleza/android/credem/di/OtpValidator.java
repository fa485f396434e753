package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.bie;

/**
 * Contract for validating an OTP against the loaded token.
 */
public interface OtpValidator {

    enum OtpValidationResult {

        OTP_VALIDATED,
        OTP_NOT_VALIDATED,
        /**
         * Tells the caller the token should be removed.
         */
        OTP_NOT_VALIDATED_DELETE_TOKEN

    }


    bie<OtpValidationResult> validate();

}
