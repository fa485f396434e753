/*
 * Unchecked exception that carries an integer error code. Constructors given no message take their
 * text from ErrorMessages.messageFor, so a code with no case there yields "not defined".
 */
package hr.telleza.android.credem.di;

public final class CryptoException extends RuntimeException {

    private int code;

    public CryptoException(
            final int code
    ) {
        // Delegates to the (code, message) constructor with the looked-up text. For example, code
        // -4 gives "Token is not activated".
        this(
                code,
                ErrorMessages.messageFor(code)
        );

        this.code = code;
    }

    public CryptoException(
            final int code,
            final Exception cause
    ) {
        this(
                code,
                ErrorMessages.messageFor(code),
                cause
        );
    }

    public CryptoException(
            final int code,
            final String message
    ) {
        super(message);
        this.code = code;
    }

    public CryptoException(
            final int code,
            final String message,
            final Exception cause
    ) {
        super(
                message,
                cause
        );

        this.code = code;
    }

    /**
     * This getter, getStatusWord and getErrorCode all return the same stored code.
     */
    public final int getCode() {
        return code;
    }

    /**
     * The code under the names StatusWordCheckerImpl and OtpValidatorImpl use.
     */
    public final int getStatusWord() {
        return code;
    }

    public final int getErrorCode() {
        return code;
    }
}
