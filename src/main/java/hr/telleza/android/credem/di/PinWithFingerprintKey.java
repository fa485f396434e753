package hr.telleza.android.credem.di;

import android.util.Base64;

/**
 * Cipher keyed by a PIN and the device fingerprint. The password is the PIN plus the built-in
 * characters, and the salt is derived from the fingerprint.
 */
public final class PinWithFingerprintKey
        extends PasswordBasedCipher {
    private static final SecureChars keyChars = Transform.create().
            q().e().C().m().Q().Z().m().ag().E().ap().Y().i().T().an().Z().g().G().O().p().
            o().M().Q().m().at().N().aq().Z().h().o().aq().ao().ag().V().r().K().d().am().ag().N().d().am().am().e().
            f().ab().ac().p().ag().x().H().h().z().aj().ad().E().L().H().ae().ai().aq().ac().i().Z().l().an().E().i().
            ah().d().A().ac().o().m().s().ag().M().aj().v().aa().ac().q().l().Y().M().C().V().W().W().
            transformDefault();

    private static final SecureChars dataChars = Transform.create().
            c().ac().N().R().ai().am().t().aj().s().al().K().c().c().N().v().D().am().J().
            Q().v().R().g().
            W().W().transformDefault();

    private static final SecureChars fingerprintChars = Transform.create().
            am().m().e().ap().i().d().G().k().w().aa().G().H().aq().U().L().S().u().S().r().
            M().B().ap().
            W().W().transformDefault();

    /**
     * Password: the PIN followed by the built-in key characters
     */
    private SecureChars buffer = new SecureChars();
    private SecureChars sourceKey;

    /**
     * Clears the password buffer when the object is finalized.
     */
    @Override
    protected final void finalize()
            throws Throwable {
        super.finalize();
        if (buffer != null) {
            buffer.clear();
            buffer = null;
        }
    }

    /**
     * useUnicode is not read. The PIN precedes the built-in characters, so reordering changes the
     * key. The fields are set before init().
     */
    public PinWithFingerprintKey(SecureChars deviceFingerprint, SecureChars pin, boolean useUnicode) {
        super(false, true);

        buffer = buffer.concat(pin, true);
        buffer = buffer.concat(keyChars, true);
        sourceKey = deviceFingerprint;
        init();
    }

    @Override
    public final char[] getPassword() {
        return buffer.copyChars();
    }

    /**
     * The salt comes from the device fingerprint. A null fingerprint surfaces as
     * CryptoException(-1), and the temporary chars are always wiped.
     */
    @Override
    public final byte[] getSalt() throws CryptoException {
        char[] bts = null;
        try {
            bts = PinWithFingerprintKey.dataChars.copyChars();
            byte[] saltBase64 = Base64.decode(new String(bts), Base64.DEFAULT);

            return deriveKey(sourceKey.copyChars(), saltBase64, saltBase64.length).getEncoded();
        } catch (Exception e) {
            throw new CryptoException(-1, e);
        } finally {
            SecureChars.wipe(bts);
        }
    }

    /**
     * The IV is fixed for every instance.
     */
    @Override
    public final byte[] getIv() {
        char bts[] = null;

        SecureChars dataChars = fingerprintChars;
        try {
            bts = dataChars.copyChars();
            byte[] ivBase64 = Base64.decode(new String(bts), Base64.DEFAULT);

            return ivBase64;
        } finally {
            SecureChars.wipe(bts);
        }
    }
}
