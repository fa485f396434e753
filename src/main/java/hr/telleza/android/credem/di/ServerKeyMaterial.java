/*
 * Provides the password, salt and IV that a PasswordBasedCipher reads, each from a fixed
 * SecureChars constant. The password copy goes out as characters. The salt and IV are decoded from
 * Base64 text whose char copy is wiped in finally. The IV text comes from the same call chain as
 * the IV in AesCbcCipher.
 */
package hr.telleza.android.credem.di;

import android.util.Base64;

public final class ServerKeyMaterial extends PasswordBasedCipher {
    /**
     * Raw password characters, never Base64-decoded.
     */
    private static final SecureChars passwordSource = Transform.create().ah().an().r().H().W().ao().d().r().n().U().ag().t().H().O().y().y().i().u()
            .ao().c().W().h().C().m().aj().w().F().t().h().D().N().m().B().an().H().j().e().t().ae().M().al().D().g()
            .v().h().H().aj().R().y().w().I().ab().K().A().H().l().y().H().y().y().Y().J().o().an().ao().f().m().t().s()
            .y().C().I().R().aq().R().h().r().h().f().at().an().R().y().H().C().m().W().W().b();
    private static final SecureChars saltSource = Transform.create().R().an().y().H().A().T().J().r().Y().m().J().Z().y().K().Y().J().c().Z().i()
            .B().J().G().W().W().b();
    private static final SecureChars macSource = Transform.create().o().T().R().r().Y().V().y().J().H().Z().J().w().ao().H().ad().Z().N().J().y()
            .Z().H().I().W().W().b();

    @Override
    public final char[] getPassword() {
        SecureChars secureChars = passwordSource;
        // Returns an unwiped copy, which the caller must clear.
        return secureChars.copyChars();
    }

    @Override
    public final byte[] getSalt() {
        SecureChars secureChars = saltSource;
        char[] charArray = null;
        try {
            charArray = secureChars.copyChars();
            String salt = new String(charArray);
            return Base64.decode(salt, 0);
        } finally {
            SecureChars.wipe(charArray);
        }
    }

    @Override
    public final byte[] getIv() {
        // The field named macSource feeds the IV.
        SecureChars secureChars = macSource;
        char[] charArray = null;
        try {
            charArray = secureChars.copyChars();
            String iv = new String(charArray);
            return Base64.decode(iv, 0);
        } finally {
            SecureChars.wipe(charArray);
        }
    }

    @Override
    protected final void finalize() throws Throwable {
        // Adds nothing beyond the superclass finalize.
        super.finalize();
    }
}
