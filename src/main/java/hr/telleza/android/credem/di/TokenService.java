package hr.telleza.android.credem.di;

/**
 * The token server calls under the names TokenManager2 uses; TokenServiceClient makes them through
 * its Gateway methods.
 */
public interface TokenService extends Gateway {

    default AccessTokenResponse verify(Integer organizationId, String tokenSn, String otp) {
        return prepareSession(organizationId, tokenSn, otp);
    }

    default ExistingAppActivationResponse activateWithExistingApp(Integer organizationId, String instanceId, String tokenSn,
            Integer tokenTypeId, String otp, String applicationName) {
        return prepareTransaction(organizationId, instanceId, tokenSn, tokenTypeId, otp, applicationName);
    }

    default ChangePinResponse changePin(Integer organizationId, String tokenSn, String applicationName, String otp) {
        return prepareToken(organizationId, tokenSn, applicationName, otp);
    }

    default void validateOtp(Integer organizationId, Integer serviceId, String otp, String applicationName, String tokenSn) {
        sendCode(organizationId, serviceId, otp, applicationName, tokenSn);
    }

    default ValidateOtpResponse checkCredentials(Integer organizationId, Integer serviceId, String otp, String applicationName,
            String tokenSn) {
        return fetchBalance(organizationId, serviceId, otp, applicationName, tokenSn);
    }

    default void registerPushWithSecret(Integer organizationId, String instanceId, String tokenSn, String accessToken,
            String registrationId) {
        sendMessage(organizationId, instanceId, tokenSn, accessToken, registrationId);
    }

    default void registerPush(Integer organizationId, String instanceId, String tokenSn, String applicationName, String otp,
            String registrationId) {
        sendRequest(organizationId, instanceId, tokenSn, applicationName, otp, registrationId);
    }

    default void confirmPayment(Integer organizationId, String tokenSn, String applicationName, String otp,
            String applicationNameMac, String mac, String transactionId) {
        sendConfirmation(organizationId, tokenSn, applicationName, otp, applicationNameMac, mac, transactionId);
    }

    default void rejectPayment(Integer organizationId, String tokenSn, String applicationName, String otp, String transactionId) {
        resetSession(organizationId, tokenSn, applicationName, otp, transactionId);
    }

    /**
     * A failed call: the server's error code, or 1000 when the call itself failed.
     */
    abstract class ServiceException extends RuntimeException {

        ServiceException(String message) {
            super(message);
        }

        ServiceException(String message, Throwable cause) {
            super(message, cause);
        }

        public abstract Integer getCode();
    }
}
