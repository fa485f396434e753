package hr.telleza.android.credem.di;

/**
 * Supplies the ImageLoader from ServiceModule.newImageLoader. The environment is read from its
 * provider on each call.
 */
public final class ImageLoaderFactory implements Factory<ImageLoader> {
    private ServiceModule module;

    private Provider<AppEnvironment> environmentProvider;

    public ImageLoader provide() {
        return provide(module, environmentProvider);
    }

    /**
     * Resolves the environment first, then builds, so every loader reflects the environment
     * current at that moment.
     */
    public static ImageLoader provide(ServiceModule instance, Provider<AppEnvironment> environmentProvider) {
        return provide(instance, environmentProvider.get());
    }

    /**
     * Throws with the given message if newImageLoader returns null.
     */
    public static ImageLoader provide(ServiceModule instance, AppEnvironment environment) {
        ImageLoader res = instance.newImageLoader(environment);
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ImageLoader get() {
        return provide();
    }
}
