/*
 * Feeds a PasswordBasedCipher its password, salt and IV from three fixed SecureChars constants and
 * has no constructor of its own. The password is returned as a character copy. The salt and IV are
 * Base64-decoded on each call from a temporary char copy that the finally block wipes, even if
 * decoding throws.
 */
package hr.telleza.android.credem.di;

import android.util.Base64;

public final class SyncKeyMaterial extends PasswordBasedCipher {
    /**
     * Password characters, handed out without decoding.
     */
    private static final SecureChars passwordSource = Transform.create().m().at().o().U().d().o().i().q().t().g().q().j().v().D().u().M().an().y().C()
            .F().j().n().D().am().L().A().H().aj().Z().p().ad().ac().D().am().u().Z().R().v().an().Q().y().D().z().ac()
            .at().al().h().S().ao().aq().i().J().ag().r().H().L().t().ak().t().y().ac().y().T().V().p().y().ah().Z().N()
            .t().k().B().o().h().u().n().z().ai().y().H().D().C().f().y().an().m().W().W().b();
    private static final SecureChars saltSource = Transform.create().m().k().t().H().c().f().i().H().an().R().ab().h().w().ao().u().o().y().t().E()
            .n().p().am().W().W().b();
    private static final SecureChars macSource = Transform.create().h().aj().ad().ag().j().at().aj().z().t().u().y().H().y().q().t().ad().D().an()
            .l().ap().p().ap().W().W().b();

    @Override
    public final char[] getPassword() {
        SecureChars secureChars = passwordSource;
        // The copy is not cleared here, so clearing it falls to the caller.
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
        // Despite the name macSource, these bytes are the IV.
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
        // Simply calls the superclass finalize.
        super.finalize();
    }
}
