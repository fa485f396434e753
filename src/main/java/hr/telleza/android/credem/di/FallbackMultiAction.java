/*
 * Given a threat-type set, passes it to TokenManager2.notifyListeners and then runs the backup
 * token cipher over an array of keys and one value. A static factory also picks a certificate
 * checker from a pin type.
 */
package hr.telleza.android.credem.di;

import java.util.List;
import java.util.Set;

class FallbackMultiAction
        implements ResultCallback2<Set<ThreatType>, SecureChars> {

    final TokenManager2 tokenManager;
    final SecureChars[] keys;
    final SecureChars value;

    FallbackMultiAction(
            final TokenManager2 tokenManager,
            final SecureChars[] keys,
            final SecureChars value
    ) {
        this.tokenManager = tokenManager;
        this.keys = keys;
        this.value = value;
    }

    /**
     * PUBLIC_KEY and CERTIFICATE build pin checkers over the given pins. NONE reaches default and
     * gets TrustAllCertificates, which is built without the pins. A null pinType throws
     * NullPointerException at the switch.
     */
    static CertificateChecker createValidator(
            final PinType pinType,
            final List<SecureChars> pins
    ) {
        CertificateChecker checker;

        switch (pinType) {
            case PUBLIC_KEY:
                checker = new PublicKeyPinChecker(pins);
                break;
            case CERTIFICATE:
                checker = new CertificatePinChecker(pins);
                break;
            default:
                checker = new TrustAllCertificates();
                break;
        }
        return checker;
    }

    @Override
    public SecureChars apply(
            final Set<ThreatType> threatTypes
    ) {
        TokenManager2.notifyListeners(
                threatTypes
        );
        return tokenManager.backupTokenCipher.compute(
                keys,
                value
        );
    }
}
