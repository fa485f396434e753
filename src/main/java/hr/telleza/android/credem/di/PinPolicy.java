/*
 * Collects the attributes of a PIN policy through setters. Its only output is toString, which
 * DskppSlot includes when it describes itself.
 */
package hr.telleza.android.credem.di;

public final class PinPolicy {
    private String pinKeyId;
    private String pinUsageMode;
    /**
     * The numeric limits are boxed Longs, so an attribute that was never set stays null instead of
     * reading as zero.
     */
    private Long maxFailedAttempts;
    private Long maxLength;
    private Long minLength;
    private String pinEncoding;

    public final void setMaxFailedAttempts(Long maxFailedAttempts) {
        this.maxFailedAttempts = maxFailedAttempts;
    }

    public final void setPinKeyId(String pinKeyId) {
        this.pinKeyId = pinKeyId;
    }

    public final void setMaxLength(Long maxLength) {
        this.maxLength = maxLength;
    }

    public final void setPinUsageMode(String pinUsageMode) {
        this.pinUsageMode = pinUsageMode;
    }

    public final void setMinLength(Long minLength) {
        this.minLength = minLength;
    }

    public final void setPinEncoding(String pinEncoding) {
        this.pinEncoding = pinEncoding;
    }

    /**
     * Prints every field. Unset values appear as null, and the string fields are wrapped in single
     * quotes.
     */
    @Override
    public final String toString() {
        return "PINPolicy{" + "pinKeyId='" + pinKeyId + '\'' + ", pinUsageMode='" + pinUsageMode + '\'' + ", maxFailedAttempts=" + maxFailedAttempts + ", maxLength=" + maxLength + ", minLength=" + minLength + ", pinEncoding='" + pinEncoding + '\'' + '}';
    }
}
