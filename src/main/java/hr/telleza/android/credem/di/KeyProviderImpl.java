package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.bie;

public final class KeyProviderImpl implements KeyProvider {

    // Key is assembled step by step at runtime instead of being stored as a literal
    private static final SecureCharHolder defaultKey =
            ObfuscatedCharArray.a().w().v().z().t().i().v().s().G().b();


    @Override
    public bie<SecureCharHolder> getKey() {

        // Every call returns a new holder made from the shared default key's text.
        return bie.a(SecureCharHolder.of(defaultKey.toString()));
    }

}
