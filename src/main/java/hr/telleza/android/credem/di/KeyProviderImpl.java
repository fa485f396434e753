package hr.telleza.android.credem.di;

import io.reactivex.Single;

public final class KeyProviderImpl implements KeyProvider {

    // Key is assembled step by step at runtime instead of being stored as a literal
    private static final SecureCharHolder defaultKey =
            ObfuscatedCharArray.create().applyOpLowerW().applyOpLowerV().applyOpLowerZ().applyOpLowerT().applyOpLowerI().applyOpLowerV().applyOpLowerS().applyOpG().toWrapper();


    @Override
    public Single<SecureCharHolder> getKey() {

        // Every call returns a new holder made from the shared default key's text.
        return Single.just(SecureCharHolder.of(defaultKey.toString()));
    }

}
