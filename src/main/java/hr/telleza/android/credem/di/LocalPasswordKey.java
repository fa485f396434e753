package hr.telleza.android.credem.di;

import android.util.Base64;

/**
 * Cipher keyed by the local password. The password itself is the built-in key characters; the
 * local password enters only through the salt.
 */
public final class LocalPasswordKey extends PasswordBasedCipher {
    private static final SecureChars keyChars = Transform.create().
            i().ag().O().U().J().D().G().al().z().S().j().y().Z().ad().k().K().B().ab().L().
            Z().ai().w().an().m().aj().w().S().Z().aj().ap().an().ab().ao().ag().A().e().M().M().L().aq().j().ai().l().
            O().C().F().q().v().aa().x().D().K().A().d().Y().Y().g().B().F().i().q().s().v().y().g().ae().ae().ai().I().
            ac().p().H().C().L().u().c().Q().m().s().al().ah().f().v().n().q().u().W().W().transformDefault();

    private static final SecureChars dataChars = Transform.create().
            o().I().ab().l().c().d().r().ae().al().d().n().v().ao().m().aj().Q().A().o().
            S().at().Z().u().W().W().transformDefault();

    private static final SecureChars fingerprintChars = Transform.create().
            Y().al().L().r().A().ao().c().k().o().q().g().aq().x().ai().U().ak().C().J().
            ac().J().A().ap().W().W().transformDefault();

    private SecureChars key;

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
    }

    public LocalPasswordKey(SecureChars localPassword) {
        super(false);
        key = localPassword;
        init();
    }

    @Override
    public final char[] getPassword() {
        return keyChars.copyChars();
    }

    /**
     * The salt is derived, not stored. The built-in data characters are Base64-decoded, then used
     * as salt to derive a key from the local password, with output length equal to the decoded
     * length. Any failure becomes CryptoException(-1), and the temporary chars are wiped even
     * then.
     */
    @Override
    public final byte[] getSalt() throws CryptoException {
        char[] bts = null;
        try {
            bts = dataChars.copyChars();
            byte[] saltBase64 = Base64.decode(new String(bts), Base64.DEFAULT);

            return deriveKey(key.copyChars(), saltBase64, saltBase64.length).getEncoded();
        } catch (Exception e) {
            throw new CryptoException(-1, e);
        } finally {
            SecureChars.wipe(bts);
        }
    }

    /**
     * The IV is fixed for every instance. The local dataChars shadows the static field of the same
     * name.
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
