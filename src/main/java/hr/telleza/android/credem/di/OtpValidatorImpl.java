/*
 * Validates the stored OTP value against the named token when the returned Single is subscribed.
 * It computes an OTP from that value, then asks the token to validate the computed value against
 * the stored one through the service config. The outcome becomes a result: success, failure with a
 * crypto error code from the delete set, or any other failure.
 */
package hr.telleza.android.credem.di;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import io.reactivex.Single;

public final class OtpValidatorImpl implements OtpValidator {

    /**
     * Crypto error codes 31 and 32 map to OTP_NOT_VALIDATED_DELETE_TOKEN; any other code maps to
     * OTP_NOT_VALIDATED.
     */
    private final static Set<Integer> DELETE_TOKEN_ERROR_CODES = new HashSet<>(Arrays.asList(31, 32));
    private final SecureCharHolder otpValue;
    private final ServiceConfig cryptoProvider;
    private final String tokenName;


    public OtpValidatorImpl(final SecureCharHolder otpValue, final ServiceConfig cryptoProvider,
                            final String tokenName) {

        this.otpValue = otpValue;
        this.cryptoProvider = cryptoProvider;
        this.tokenName = tokenName;
    }


    @Override
    public Single<OtpValidationResult> validate() {

        return Single.fromCallable(this::validateOtp);
    }


    private OtpValidationResult validateOtp() throws CryptoException {

        if (TokenManager2.isTokenLoaded(tokenName)) {

            TokenManager2 manager = TokenManager2.getToken(tokenName);

            // This call sits outside the try, so a CryptoException from calculateOtp fails the
            // Single instead of becoming a result.
            SecureCharHolder calculated = manager.calculateOtp(otpValue);

            try {

                manager.validateOtp(cryptoProvider, calculated, otpValue);

                return OtpValidationResult.OTP_VALIDATED;

            } catch (CryptoException e) {

                if (DELETE_TOKEN_ERROR_CODES.contains(e.getErrorCode())) {

                    return OtpValidationResult.OTP_NOT_VALIDATED_DELETE_TOKEN;

                } else {

                    return OtpValidationResult.OTP_NOT_VALIDATED;
                }

            } catch (Exception e) {

                return OtpValidationResult.OTP_NOT_VALIDATED;

            }

        } else {

            // An unloaded token fails the Single with IllegalArgumentException instead of
            // producing any of the three results.
            throw new IllegalArgumentException(String.format("Token with %s name is not ready.", tokenName));
        }
    }

}
