/*
 * Provides Message objects built by MessageModule from a Session and a UserDao. get() and create()
 * pull both inputs from their providers on every call and null-check the module's result. The
 * static helpers run the same construction from ready providers or ready values.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MessageFactory implements Factory<Message> {
  private final MessageModule module;
  private final Provider<Session> sessionProvider;
  private final Provider<UserDao> storageProvider;

  @Override
  public Message get() {
    return create();
  }

  public MessageFactory(final MessageModule module, final Provider<Session> sessionProvider, final Provider<UserDao> storageProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.storageProvider = storageProvider;
  }

  public Message create() {
    return provideMessage(module, sessionProvider, storageProvider);
  }

  public static Message provideMessage(final MessageModule module, final Provider<Session> sessionProvider, final Provider<UserDao> storageProvider) {
    // The Session is resolved before the UserDao. With the DoubleCheck wrapper passed in by
    // AppComponent2, the Session is shared, while the UserDao comes from the parent each time.
    return provideMessageChecked(module, sessionProvider.get(), storageProvider.get());
  }

  public static MessageFactory newFactory(MessageModule module, Provider<Session> sessionProvider, Provider<UserDao> storageProvider) {
    return new MessageFactory(module, sessionProvider, storageProvider);
  }

  public static Message provideMessageChecked(final MessageModule module, final Session session, final UserDao userDao) {
    // A null from the module becomes a NullPointerException here, rather than a null Message
    // reaching the token chain.
    return Preconditions.checkNotNull(module.createMessage(session, userDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
