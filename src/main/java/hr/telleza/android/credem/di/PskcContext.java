/*
 * Carries shared state for handling a server-finished message: the parsed message, three secrets
 * and key length information. Every field starts null and is set independently. A reader must
 * therefore check for null on any field an earlier step may not have filled.
 */
package hr.telleza.android.credem.di;

public final class PskcContext {

    private KeyProvServerFinished pskcRoot;
    private SecureChars firstSecret;
    private KeyLengths keyInfo;
    private SecureChars secondSecret;
    private SecureChars thirdSecret;

    public PskcContext() {}

    public final KeyProvServerFinished getPskcRoot() {
        return pskcRoot;
    }

    public final void setFirstSecret(SecureChars firstSecret) {
        this.firstSecret = firstSecret;
    }

    public final void setKeyInfo(KeyLengths keyInfo) {
        this.keyInfo = keyInfo;
    }

    public final void setPskcRoot(KeyProvServerFinished pskcRoot) {
        this.pskcRoot = pskcRoot;
    }

    public final SecureChars getFirstSecret() {
        return firstSecret;
    }

    public final void setSecondSecret(SecureChars secondSecret) {
        this.secondSecret = secondSecret;
    }

    public final KeyLengths getKeyInfo() {
        return keyInfo;
    }

    public final void setThirdSecret(SecureChars thirdSecret) {
        this.thirdSecret = thirdSecret;
    }

    public final SecureChars getSecondSecret() {
        return secondSecret;
    }

    public final SecureChars getThirdSecret() {
        return thirdSecret;
    }
}
