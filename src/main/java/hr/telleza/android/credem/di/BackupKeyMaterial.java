/*
 * Supplies the password, salt and IV for a PasswordBasedCipher from three fixed SecureChars
 * values. The salt and IV text is Base64 and is decoded on every call. The temporary char copy is
 * wiped in finally, even when decoding throws. The password is handed out as raw characters.
 */
package hr.telleza.android.credem.di;

import android.util.Base64;

public final class BackupKeyMaterial extends PasswordBasedCipher {
    /**
     * Password characters, returned as they are with no decoding.
     */
    private static final SecureChars passwordSource = Transform.create().g().q().aj().p().D().y().an().h().m().o().f().V().q().y().ao().H().r().B().p()
            .M().an().H().t().an().u().ai().A().aa().ae().A().y().D().ac().n().Q().l().r().H().A().S().ab().L().i().U()
            .Y().an().ag().d().U().Z().B().ah().p().am().C().G().i().L().aq().A().D().C().l().ad().w().i().L().y().an()
            .H().d().z().al().F().A().w().aj().v().H().y().an().Q().O().ak().B().t().W().W().b();
    private static final SecureChars saltSource = Transform.create().aa().ab().D().C().j().y().w().y().t().A().an().ad().ab().r().F().z().B().y()
            .A().H().B().m().W().W().b();
    private static final SecureChars macSource = Transform.create().e().E().aj().N().D().an().T().r().R().V().C().ap().i().A().H().z().ac().y()
            .ab().B().t().u().W().W().b();

    @Override
    public final char[] getPassword() {
        SecureChars secureChars = passwordSource;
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
        // Despite its name, macSource is the value that feeds the IV.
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
        // Delegates to PasswordBasedCipher with no extra cleanup.
        super.finalize();
    }
}
