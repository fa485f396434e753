/*
 * Lists the status values a response can carry, each paired with the exact text used in the XML;
 * fromValue maps text to a constant and getValue maps back.
 */
package hr.telleza.android.credem.di;

public enum ResultCode {
    CONTINUE("Continue"),
    SUCCESS("Success"),
    ABORT("Abort"),
    ACCESS_DENIED("AccessDenied"),
    MALFORMED_REQUEST("MalformedRequest"),
    UNKNOWN_REQUEST("UnknownRequest"),
    UNKNOWN_CRITICAL_EXTENSION("UnknownCriticalExtension"),
    UNSUPPORTED_VERSION("UnsupportedVersion"),
    NO_SUPPORTED_KEY_TYPES("NoSupportedKeyTypes"),
    NO_SUPPORTED_ENCRYPTION_ALGORITHMS("NoSupportedEncryptionAlgorithms"),
    NO_SUPPORTED_MAC_ALGORITHMS("NoSupportedMacAlgorithms"),
    NO_PROTOCOL_VARIANTS("NoProtocolVariants"),
    NO_SUPPORTED_KEY_PACKAGES("NoSupportedKeyPackages"),
    AUTHENTICATION_DATA_MISSING("AuthenticationDataMissing"),
    AUTHENTICATION_DATA_INVALID("AuthenticationDataInvalid"),
    INITIALIZATION_FAILED("InitializationFailed"),
    PROVISIONING_PERIOD_EXPIRED("ProvisioningPeriodExpired");
    
    private final String value;

    private ResultCode(String str) {
        this.value = str;
    }

    /**
     * Searches a copy of values() in declaration order with a case-sensitive match. "Success"
     * gives SUCCESS, while "success" or any unknown text throws IllegalArgumentException with that
     * text as its message. A null argument matches nothing and also throws.
     */
    public static ResultCode fromValue(String str) {
        ResultCode[] resultCodeArr = (ResultCode[]) values().clone();
        int length = resultCodeArr.length;
        int i = 0;
        while (i < length) {
            ResultCode resultCode = resultCodeArr[i];
            if (!resultCode.value.equals(str)) {
                i++;
            } else {
                return resultCode;
            }
        }
        throw new IllegalArgumentException(str);
    }

    public final String getValue() {
        return this.value;
    }
}
