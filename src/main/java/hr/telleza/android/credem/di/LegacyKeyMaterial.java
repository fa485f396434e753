/*
 * Supplies a PasswordBasedCipher with its password, salt and IV from three fixed SecureChars
 * constants and sets no constructor flags of its own. The password is returned as raw characters.
 * The salt and IV are Base64-decoded from a temporary char copy that is wiped in finally, whether
 * or not decoding succeeds.
 */
package hr.telleza.android.credem.di;

import android.util.Base64;

public final class LegacyKeyMaterial extends PasswordBasedCipher {
    /**
     * Characters used directly as the password, with no decoding.
     */
    private static final SecureChars passwordSource = Transform.create().D().e().Y().ac().S().o().ap().ag().t().am().e().aj().l().ad().ag().o().t().an()
            .ai().v().at().Q().ai().am().M().D().n().U().g().S().r().ad().ac().ab().ao().G().aa().Q().n().Q().ah().am()
            .V().w().U().E().U().S().l().an().Z().at().N().c().f().ag().e().w().M().an().aj().n().M().T().x().y().y()
            .u().T().ap().am().O().m().x().N().l().ai().aj().H().M().e().w().h().ak().s().u().W().W().b();
    private static final SecureChars saltSource = Transform.create().I().I().k().h().z().O().H().c().D().U().Y().g().ab().J().ag().L().N().C().v()
            .q().A().g().W().W().b();
    private static final SecureChars macSource = Transform.create().U().M().G().x().N().R().m().z().p().j().n().q().y().j().f().E().N().an().v()
            .ag().w().ap().W().W().b();

    @Override
    public final char[] getPassword() {
        SecureChars secureChars = passwordSource;
        // The caller owns this copy, since nothing here wipes it.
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
        // The field named macSource is what getIv decodes.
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
        // Only defers to the superclass.
        super.finalize();
    }
}
