/*
 * Lists key usages and converts between representations. resolveKeyType maps four of the usages to
 * Config.KeyKinds values. fromUsageType maps KeyOperation values onto usages.
 */
package hr.telleza.android.credem.di;

public enum PskcKeyUsage {
    UNLOCK, OTP, CHALLENGE_RESPONSE, INTEGRITY, PIN;

    public static SecretValue resolveKeyType(PskcKeyUsage keyUsageType) {

        switch (keyUsageType) {
            case OTP:
                return Config.KeyKinds.KIND_1;
            case UNLOCK:
                return Config.KeyKinds.KIND_0;
            case INTEGRITY:
                return Config.KeyKinds.KIND_3;
            case CHALLENGE_RESPONSE:
                return Config.KeyKinds.KIND_2;
            // PIN has no kind and ends here with a RuntimeException; a null argument fails
            // earlier, at the switch.
            default:
                throw new RuntimeException("Unsupported KeyUsage");
        }
    }

    public static PskcKeyUsage fromUsageType(KeyOperation usageType) {
        switch (usageType) {
            case OTP:
                return OTP;
            case CR:
                return CHALLENGE_RESPONSE;
            case INTEGRITY:
                return INTEGRITY;
            case UNLOCK:
                return UNLOCK;
        }
        // Reached for any KeyOperation not listed above, so this method never returns PIN.
        throw new RuntimeException("Unsupported key usage type!");
    }

    public static PskcKeyUsage[] copyValues() {
        return PskcKeyUsage.values().clone();
    }
}
