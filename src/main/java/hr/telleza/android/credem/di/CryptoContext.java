package hr.telleza.android.credem.di;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one cipher per auth mode. Once closed, handler lookups and matchesOrder throw
 * CryptoException(17).
 */
public final class CryptoContext implements AutoCloseable {
    private Map<CodeValue, Cipher2> handlers;
    private Boolean closed = false;
    private boolean fingerprintEnabled;

    public static CryptoContext create(SecureChars fingerPrint) {
        return new CryptoContext(fingerPrint, null, null);
    }

    public static CryptoContext create(SecureChars fingerPrint, SecureChars pin, SecureChars applicationId) {
        return new CryptoContext(fingerPrint, pin, applicationId);
    }

    /**
     * fingerprintEnabled is true exactly when a PIN is given. The three PIN modes are registered
     * only in that case; every other mode is always registered.
     */
    private CryptoContext(SecureChars fingerPrint, SecureChars pin, SecureChars appId) {
        fingerprintEnabled = pin != null;
        handlers = new HashMap<>();

        handlers.put(AuthMode.none, NoOpCipher.getInstance());

        if (pin != null) {
            handlers.put(AuthMode.withPinWithoutDeviceFingerPrint, new PinWithoutFingerprintKey(pin, true));
            handlers.put(AuthMode.withPinWithDeviceFingerPrint, new PinWithFingerprintKey(fingerPrint, pin, true));
            handlers.put(AuthMode.withPinWithApplicationId, new PinWithApplicationIdKey(appId, pin));
        }
        handlers.put(AuthMode.withLocalPasswordWithoutDeviceFingerPrint, new LegacyKeyMaterial());
        handlers.put(AuthMode.withLocalPasswordWithDeviceFingerPrint, new LocalPasswordKey(fingerPrint));
        handlers.put(AuthMode.rsaPublicDecryption, NoOpCipher.getInstance());
        handlers.put(AuthMode.lengthWithLocalPasswordWithoutDeviceFingerprint, new SyncKeyMaterial());
        handlers.put(AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, new BackupKeyMaterial());
        handlers.put(AuthMode.tokenSNWithLocalPasswordWithoutDeviceFingerprint, new ServerKeyMaterial());
        handlers.put(AuthMode.skip, NoOpCipher.getInstance());
    }

    /**
     * Looks up by the absolute value of the code, so a code of -3 resolves like 3. Codes outside
     * -9..9 that have no registered handler fall back to skip. Codes inside that range with no
     * handler throw 15.
     */
    private Cipher2 lookupHandler(CodeValue lookup) throws CryptoException {
        if (closed) {
            throw new CryptoException(17);
        }
        byte inputCode = (byte) Math.abs(lookup.getCode());
        CodeValue v = PayloadReader.typeOf(inputCode);

        if (this.handlers.containsKey(v)) {
            return this.handlers.get(v);
        }
        if (inputCode < -9 || inputCode > 9) {
            return this.handlers.get(AuthMode.skip);
        }

        throw new CryptoException(15);
    }

    final Cipher2 getHumanReadableHandler()
            throws CryptoException {
        return lookupHandler(AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
    }

    final Cipher2 getHandler(CodeValue encryptionType)
            throws CryptoException {
        return lookupHandler(encryptionType);
    }

    /**
     * With a PIN only positive type codes match, and without one only negative codes match. A code
     * of zero never matches.
     */
    final boolean matchesOrder(TokenAttribute t)
            throws CryptoException {
        if (closed) {
            throw new CryptoException(17);
        }
        if (fingerprintEnabled) {
            return (t.getEncryptionType().getCode() > 0);
        }

        return t.getEncryptionType().getCode() < 0;
    }

    final Cipher2 getLengthHandler()
            throws CryptoException {
        return lookupHandler(AuthMode.lengthWithLocalPasswordWithoutDeviceFingerprint);
    }

    /**
     * Only sets the closed flag. Later lookups fail with 17.
     */
    @Override
    public final void close() {
        if (handlers != null) {
            for (Object item : handlers.values()) {
            }
        }
        closed = true;
    }
}
