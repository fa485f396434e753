/*
 * Declares eleven remote calls, each taking an Integer mode plus client identifiers, codes or
 * tokens, and either returning a response object or nothing. GatewayException is the nested error
 * type: a TokenService.ServiceException that carries a numeric code alongside its message.
 */
package hr.telleza.android.credem.di;

public interface Gateway {

    AccessTokenResponse prepareSession(Integer mode, String clientId, String clientSecret);

    ExistingAppActivationResponse prepareTransaction(
            Integer mode, String clientId, String clientSecret, Integer action, String alias, String code);

    NewAppActivationResponse prepareCardOp(Integer mode, String clientId, Integer action, String alias, String code);

    ChangePinResponse prepareToken(Integer mode, String accessToken, String value, String otp);

    void sendCode(Integer mode, Integer channel, String clientId, String clientSecret, String device);

    void sendMessage(Integer mode, String clientId, String clientSecret, String callbackUrl, String command);

    void sendRequest(Integer mode, String clientId, String clientSecret, String pin, String accessToken, String otp);

    void sendConfirmation(Integer mode, String clientId, String clientSecret, String pin, String alias, String code, String data);

    MigrateTokenResponse fetchStatus(Integer mode, String clientId, String clientSecret, String newPin, String credentialData);

    ValidateOtpResponse fetchBalance(Integer mode, Integer channel, String clientId, String clientSecret, String otp);

    void resetSession(Integer mode, String clientId, String clientSecret, String fcmToken, String otp);

    final class GatewayException extends TokenService.ServiceException {

        /**
         * Defaults to 1000 for the two constructors that take no code; the (Integer, String)
         * constructor may set it to null.
         */
        private Integer code = 1000;

        private String message = null;

        public GatewayException(Integer code, String message) {
            super(message);
            this.code = code;
            this.message = message;
        }

        public GatewayException(String message) {
            super(message);
            this.message = message;
        }

        public GatewayException(String message, Throwable cause) {
            super(message, cause);
            this.message = message;
        }

        public final Integer getCode() {
            return code;
        }

        /**
         * Returns the message stored in this class rather than delegating, so it always reflects
         * the value given to the constructor.
         */
        @Override
        public final String getMessage() {
            return message;
        }
    }
}
