/*
 * Declares OTP validation as a Single with three outcomes: validated, not validated, or not
 * validated with token deletion.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Single;

public interface OtpValidator {

    enum OtpValidationResult {

        OTP_VALIDATED,
        OTP_NOT_VALIDATED,
        OTP_NOT_VALIDATED_DELETE_TOKEN

    }


    Single<OtpValidationResult> validate();

}
