package hr.telleza.android.credem.di;

/**
 * Supplies the Cipher from ServiceModule.newCipher; a null result fails here.
 */
public final class CipherFactory implements Factory<Cipher> {
    private ServiceModule module;

    public Cipher provide() {
        return provide(module);
    }

    public static Cipher provide(ServiceModule instance) {
        return provideChecked(instance);
    }

    /**
     * Throws with the given message if newCipher returns null.
     */
    public static Cipher provideChecked(ServiceModule instance) {
        Cipher res = instance.newCipher();
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Cipher get() {
        return provide();
    }
}
