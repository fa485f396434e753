package hr.telleza.android.credem.di;

import android.util.Base64;

/**
 * Cipher keyed by the PIN alone. Salt and IV are both fixed, so only the PIN varies between
 * instances.
 */
public final class PinWithoutFingerprintKey extends PasswordBasedCipher {
    private static final SecureChars keyChars = Transform.create().
            M().h().E().ad().G().o().z().F().Q().K().z().ap().A().V().e().an().h().c().ap().
            ak().D().aj().g().v().i().ab().l().z().H().ag().k().d().ac().am().l().c().o().Z().ae().Y().n().V().u().ai().
            K().e().x().f().L().L().L().R().ai().ap().an().ao().J().ad().y().M().q().h().h().f().U().f().e().q().H().
            J().aq().s().ab().v().k().at().G().R().T().j().E().aq().g().V().k().g().W().W().
            transformDefault();

    private static final SecureChars dataChars = Transform.create().
            Z().V().H().ag().g().ah().A().B().ai().ao().w().I().r().ad().L().d().ac().i().
            aa().x().C().ap().
            W().W().transformDefault();

    private static final SecureChars fingerprintChars = Transform.create().
            g().V().aq().p().o().v().ai().L().I().H().al().H().ac().G().aa().Z().R().aa().
            l().K().v().V().W().W().transformDefault();

    private SecureChars key = new SecureChars();

    /**
     * Clears the password buffer when the object is finalized.
     */
    @Override
    protected final void finalize() throws Throwable {
        super.finalize();

        if (key != null) {
            key.clear();
            key = null;
        }
    }

    /**
     * Creates the key from the PIN followed by the built-in key characters.
     *
     * @param pin Pin value chosen by user
     * @param useUnicode unused
     */
    public PinWithoutFingerprintKey(SecureChars pin, boolean useUnicode) {
        // The PIN precedes the built-in characters, so reordering them changes the key.
        super(false, true);

        key = key.concat(pin, true);
        key = key.concat(keyChars, true);
        init();
    }

    @Override
    public final char[] getPassword() {
        return key.copyChars();
    }

    /**
     * The salt is the decoded built-in data and needs no derivation. This method throws no
     * CryptoException.
     */
    @Override
    public final byte[] getSalt() {
        char bts[] = null;
        SecureChars dataChars = PinWithoutFingerprintKey.dataChars;

        try {
            bts = dataChars.copyChars();
            byte[] st1 = Base64.decode(new String(bts), Base64.DEFAULT);

            return st1;
        } finally {
            SecureChars.wipe(bts);
        }
    }

    @Override
    public final byte[] getIv() {
        char bts[] = null;
        SecureChars dataChars = fingerprintChars;
        try {
            bts = dataChars.copyChars();
            byte[] fp1 = Base64.decode(new String(bts), Base64.DEFAULT);

            return fp1;
        } finally {
            SecureChars.wipe(bts);
        }
    }
}
