/*
 * A mutable holder for the attributes of one provisioned key slot, filled through setters and read
 * through getters. Several getters return a field whose name differs from the getter's, so check
 * each pairing before changing either side.
 */
package hr.telleza.android.credem.di;

public class DskppSlot {
    private String slotId;
    private String applicationProfileName;
    private PskcKeyUsage keyUsage;
    private PskcKeyType authenticationAlgorithm;
    private byte[] secret;
    private Long time;
    private Long timeInterval;
    private Long movingFactor;
    private Integer codeDigits;
    private String ocraSuite;
    private PinPolicy pinPolicy;

    /**
     * Returns authenticationAlgorithm, the value stored by setAuthenticationAlgorithm.
     */
    public final PskcKeyType getKeyType() {
        return authenticationAlgorithm;
    }

    public final void setAuthenticationAlgorithm(PskcKeyType authenticationAlgorithm) {
        this.authenticationAlgorithm = authenticationAlgorithm;
    }

    public final void setKeyUsage(PskcKeyUsage keyUsage) {
        this.keyUsage = keyUsage;
    }

    public final void setPinPolicy(PinPolicy pinPolicy) {
        this.pinPolicy = pinPolicy;
    }

    public final void setCodeDigits(Integer codeDigits) {
        this.codeDigits = codeDigits;
    }

    public final void setMovingFactor(Long movingFactor) {
        this.movingFactor = movingFactor;
    }

    public final void setOcraSuite(String ocraSuite) {
        this.ocraSuite = ocraSuite;
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to that array show up here.
     */
    public final void setSecret(byte[] secret) {
        this.secret = secret;
    }

    public final void setTime(Long time) {
        this.time = time;
    }

    public final void setApplicationProfileName(String applicationProfileName) {
        this.applicationProfileName = applicationProfileName;
    }

    public final byte[] getSecret() {
        return secret;
    }

    /**
     * Returns movingFactor, the value stored by setMovingFactor.
     */
    public final Long getCounter() {
        return movingFactor;
    }

    public final void setTimeInterval(Long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public final void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * Returns codeDigits, the value stored by setCodeDigits.
     */
    public final Integer getLength() {
        return codeDigits;
    }

    /**
     * Returns ocraSuite, the value stored by setOcraSuite.
     */
    public final String getFriendlyName() {
        return ocraSuite;
    }

    public final Long getTimeInterval() {
        return timeInterval;
    }

    /**
     * Returns applicationProfileName, the value stored by setApplicationProfileName.
     */
    public final String getKeyId() {
        return applicationProfileName;
    }

    public final PskcKeyUsage getUsage() {
        return keyUsage;
    }

    /**
     * Lists every field. The secret is rendered as hex through HexUtil, and boxed numbers that
     * were never set print as null.
     */
    @Override
    public String toString() {
        return "DskppSlot{" +
                "slotId='" + slotId + '\'' +
                ", applicationProfileName='" + applicationProfileName + '\'' +
                ", keyUsage=" + keyUsage +
                ", authenticationAlgorithm=" + authenticationAlgorithm +
                ", secret=" + HexUtil.toHex(secret) +
                ", time=" + time +
                ", timeInterval=" + timeInterval +
                ", movingFactor=" + movingFactor +
                ", codeDigits=" + codeDigits +
                ", ocraSuite='" + ocraSuite + '\'' +
                ", PINPolicy=" + pinPolicy +
                '}';
    }
}
