package hr.telleza.android.credem.di;

/**
 * Supplies the MessageBus from ServiceModule.newMessageBus, built on the current time source.
 */
public final class MessageBusFactory implements Factory<MessageBus> {
    private ServiceModule module;

    private Provider<TimeSource> timeSourceProvider;

    public MessageBus provide() {
        return provide(module, timeSourceProvider);
    }

    /**
     * Resolves the time source from its provider on every call.
     */
    public static MessageBus provide(ServiceModule instance, Provider<TimeSource> timeSourceProvider) {
        return provide(instance, timeSourceProvider.get());
    }

    /**
     * Throws with the given message if newMessageBus returns null.
     */
    public static MessageBus provide(ServiceModule instance, TimeSource timeSource) {
        MessageBus res = instance.newMessageBus(timeSource);
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MessageBus get() {
        return provide();
    }
}
