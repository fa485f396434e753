/*
 * Bundles the inputs for DskppMessageProcessor.processServerRequest: the server's XML reply, the
 * client id, the password and the per-type key lengths.
 */
package hr.telleza.android.credem.di;

public final class ProcessKeyProvServerRequest {
    /**
     * Holds the server's reply. processServerRequest parses its toString text as XML.
     */
    private SecureChars message;
    private SecureChars clientId;
    private SecureChars password;
    /**
     * Required by processServerRequest, which passes it on to the decryption context.
     */
    private KeyLengths keyLengths;

    public final SecureChars getMessage() {
        return message;
    }

    public final void setMessage(SecureChars message) {
        this.message = message;
    }

    public final void setKeyLengths(KeyLengths keyLengths) {
        this.keyLengths = keyLengths;
    }

    public final SecureChars getClientId() {
        return clientId;
    }

    public final void setClientId(SecureChars clientId) {
        this.clientId = clientId;
    }

    public final SecureChars getPassword() {
        return password;
    }

    public final void setPassword(SecureChars password) {
        this.password = password;
    }

    public final KeyLengths getKeyLengths() {
        return keyLengths;
    }
}
