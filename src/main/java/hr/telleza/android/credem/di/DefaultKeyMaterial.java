/*
 * Holds the password, salt and IV for the PasswordBasedCipher that every BaseKeyVault uses as its
 * file cipher. Unlike the sibling key material classes shown, it has a constructor that passes
 * false and true to the superclass and then calls init at once. The salt and IV are decoded from
 * Base64 on every call, and their char copies are wiped afterwards.
 */
package hr.telleza.android.credem.di;

import android.util.Base64;

public final class DefaultKeyMaterial extends PasswordBasedCipher {
    private static final SecureChars passwordSource = Transform.create().q().O().v().n().ae().ai().V().A().p().o().an().ah().Y().p().at().w().D().aa()
            .y().R().e().A().N().s().al().aj().G().x().F().ag().i().g().an().ae().M().am().m().j().v().t().ap().G().p()
            .C().ag().ab().s().h().Y().H().e().w().i().K().s().I().u().G().y().K().K().q().ap().e().z().Y().D().u().J()
            .h().ag().v().aa().v().q().s().y().G().C().f().T().s().al().w().M().V().W().W().b();
    private static final SecureChars saltSource = Transform.create().H().Q().T().M().f().A().n().B().h().v().y().t().U().c().ak().T().ao().N().z()
            .am().at().g().W().W().b();
    private static final SecureChars macSource = Transform.create().f().T().s().v().u().l().r().i().s().U().L().an().ac().ak().ah().O().aj().s()
            .E().y().ao().g().W().W().b();

    public DefaultKeyMaterial() {
        super(false, true);
        // The static sources are set before any instance exists, so getters called from init
        // already see them.
        init();
    }

    @Override
    public final char[] getPassword() {
        SecureChars pass = passwordSource;
        // The copy goes to the caller unwiped.
        char[] chars = pass.copyChars();
        return chars;
    }

    @Override
    public final byte[] getSalt() {
        SecureChars salt = saltSource;
        char[] arrayOfChar1 = null;
        try {
            char[] chars = salt.copyChars();
            // Assigned to the outer variable so the finally block can wipe it.
            arrayOfChar1 = chars;
            String str = new String(arrayOfChar1);
            return Base64.decode(str, 0);
        }finally {
            SecureChars.wipe(arrayOfChar1);
        }
    }

    @Override
    public final byte[] getIv() {
        // macSource supplies the IV bytes, not a MAC key.
        SecureChars mac = macSource;
        char[] arrayOfChar1 = null;
        try {
            char[] chars = mac.copyChars();
            arrayOfChar1 = chars;
            String str = new String(arrayOfChar1);
            return Base64.decode(str, 0);
        }finally {
            // Runs even if Base64 decoding throws.
            SecureChars.wipe(arrayOfChar1);
        }
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
    }
}
