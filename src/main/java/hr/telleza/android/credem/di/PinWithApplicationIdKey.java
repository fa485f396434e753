package hr.telleza.android.credem.di;

import android.util.Base64;

/**
 * Cipher keyed by a PIN and the application ID. The password is the PIN plus the built-in
 * characters, and the salt is derived from the application ID.
 */
public final class PinWithApplicationIdKey extends PasswordBasedCipher {
    private static final SecureChars keyChars = Transform.create().
            an().e().ab().D().D().f().B().H().M().ae().ae().al().Y().r().H().Y().ag().l().
            x().F().l().Z().z().e().g().aj().am().o().Z().L().ao().Y().ag().I().G().at().U().E().o().am().M().H().V().
            O().i().V().x().C().G().J().v().p().H().ap().aq().G().o().s().ap().J().g().L().g().ai().n().Z().H().u().R().
            z().i().an().B().I().z().e().s().r().H().n().aj().q().ao().d().E().i().W().W().
            transformDefault();

    private static final SecureChars dataChars = Transform.create().
            n().R().ab().am().H().x().Z().w().u().k().H().am().ad().f().an().w().o().w().
            F().A().G().F().
            W().W().transformDefault();

    private static final SecureChars fingerprintChars = Transform.create().
            ah().R().H().z().k().E().an().D().t().g().H().S().Y().ao().aj().F().Y().F().p().
            aq().D().v().
            W().W().transformDefault();

    /**
     * Password: the PIN followed by the built-in key characters
     */
    private SecureChars buffer = new SecureChars();
    /**
     * Contains application ID value
     */
    private SecureChars sourceKey;

    /**
     * Clears the password buffer when the object is finalized.
     */
    @Override
    protected final void finalize() throws Throwable {
        super.finalize();

        if (buffer != null) {
            buffer.clear();
            buffer = null;
        }
    }

    /**
     * Creates the key from the PIN and the application ID.
     *
     * @param applicationId ID of application
     * @param pin Pin value chosen by user
     */
    public PinWithApplicationIdKey(SecureChars applicationId, SecureChars pin) {
        this(applicationId, pin, true);
    }

    /**
     * useUnicode is not read. The PIN comes before the built-in characters, so reordering changes
     * the password and so the key. The fields are set before init().
     */
    private PinWithApplicationIdKey(SecureChars applicationId, SecureChars pin, boolean useUnicode) {
        super(false, true);

        buffer = buffer.concat(pin, true);
        buffer = buffer.concat(keyChars, true);
        sourceKey = applicationId;
        init();
    }

    @Override
    public final char[] getPassword() {
        return buffer.copyChars();
    }

    /**
     * The derived salt depends on the application ID. A null ID throws inside the try and surfaces
     * as CryptoException(-1).
     */
    @Override
    public final byte[] getSalt() throws CryptoException {
        char[] bts = null;
        try {
            bts = PinWithApplicationIdKey.dataChars.copyChars();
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
