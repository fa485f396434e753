/*
 * Holds service settings taken from caller-supplied holders at construction: five char buffers,
 * two ints, a list of pins and a pin type. The public factory create fills the third buffer itself
 * and sets no pins and PinType.NONE. Two sets of getters read the same fields, one by position and
 * one by the names TokenManager2 uses.
 */
package hr.telleza.android.credem.di;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ServiceConfig {

    private SecureChars keyOne;
    private SecureChars keyTwo;
    private int timeout;
    private int retries;
    private SecureChars keyThree;
    private SecureChars keyFour;
    private SecureChars keyFive;
    private final List<SecureChars> pins;
    private final PinType pinType;

    private ServiceConfig(
            final SecureCharHolder key1,
            final SecureCharHolder key2,
            final int timeout,
            final int retries,
            final SecureCharHolder key3,
            final SecureCharHolder key4,
            final SecureCharHolder key5,
            final List<SecureCharHolder> pins,
            final PinType pinType
    ) {
        // Each holder's buffer is read once, here. A null holder throws NullPointerException.
        this.keyOne = key1.getBuffer();
        this.keyTwo = key2.getBuffer();
        this.timeout = timeout;
        this.retries = retries;
        this.keyThree = key3.getBuffer();
        this.keyFour = key4.getBuffer();
        this.keyFive = key5.getBuffer();
        this.pins = toBuffers(pins);
        this.pinType = pinType;
    }

    public static ServiceConfig create(
            final SecureCharHolder key1,
            final SecureCharHolder key2,
            final int timeout,
            final int retries,
            final SecureCharHolder key3,
            final SecureCharHolder key4
    ) {
        // The arguments shift: key3 lands in the fourth slot and key4 in the fifth. For create(a,
        // b, 30, 3, c, d), getKeyThree returns the generated buffer, getKeyFour returns c's buffer
        // and getKeyFive returns d's; timeout 30 and retries 3 are stored as given.
        return new ServiceConfig(
                key1,
                key2,
                timeout,
                retries,
                ObfuscatedCharArray.create().applyOpLowerK().applyOpN()
                        .toWrapper(),
                key3,
                key4,
                Collections.emptyList(),
                PinType.NONE
        );
    }

    private static List<SecureChars> toBuffers(
            final List<SecureCharHolder> holders
    ) {
        // Empty input yields Collections.emptyList(), which rejects additions, while non-empty
        // input yields a new ArrayList. Callers of getPins may see either one.
        if (holders.isEmpty()) {
            return Collections.emptyList();
        }

        List<SecureChars> result = new ArrayList<>(holders.size());

        for (SecureCharHolder holder : holders) {
            result.add(holder.getBuffer());
        }

        return result;
    }

    public final SecureChars getKeyOne() {
        return keyOne;
    }

    public final SecureChars getKeyTwo() {
        return keyTwo;
    }

    public final int getTimeout() {
        return timeout;
    }

    public final int getRetries() {
        return retries;
    }

    public final SecureChars getKeyThree() {
        return keyThree;
    }

    public final SecureChars getKeyFour() {
        return keyFour;
    }

    public final SecureChars getKeyFive() {
        return keyFive;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public final List<SecureChars> getPins() {
        return pins;
    }

    public final PinType getPinType() {
        return pinType;
    }

    /*
     * The names TokenManager2 reads the settings by (ClientParams: server and provisioning
     * address, organisation and service id, RSA modulus and exponent of the provisioning key).
     */
    public final SecureChars getBaseUrl() {
        // These aliases read the same fields as the positional getters: getBaseUrl reads keyOne,
        // getProvisioningUrl keyTwo, getOrganizationId timeout and getServiceId retries, followed
        // by keyThree to keyFive, pins and pinType in order.
        return keyOne;
    }

    public final SecureChars getProvisioningUrl() {
        return keyTwo;
    }

    public final int getOrganizationId() {
        return timeout;
    }

    public final int getServiceId() {
        return retries;
    }

    public final SecureChars getMarker() {
        return keyThree;
    }

    public final SecureChars getConnectTimeout() {
        return keyFour;
    }

    public final SecureChars getReadTimeout() {
        return keyFive;
    }

    public final List<SecureChars> getHost() {
        return pins;
    }

    public final PinType getPinSet() {
        return pinType;
    }
}
