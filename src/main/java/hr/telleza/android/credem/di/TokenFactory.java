/*
 * Provides Token objects built by TokenModule from a Message. Each get() pulls the Message from
 * its provider and null-checks the module's result.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TokenFactory implements Factory<Token> {
  private final TokenModule module;
  private final Provider<Message> messageProvider;

  @Override
  public Token get() {
    return create();
  }

  public TokenFactory(final TokenModule module, final Provider<Message> messageProvider) {
    this.module = module;
    this.messageProvider = messageProvider;
  }

  public Token create() {
    return provideToken(module, messageProvider);
  }

  public static Token provideToken(final TokenModule module, final Provider<Message> messageProvider) {
    // The Message is requested on every call, so the Message provider decides whether tokens share
    // one Message.
    return provideTokenChecked(module, messageProvider.get());
  }

  public static TokenFactory newFactory(TokenModule module, Provider<Message> messageProvider) {
    return new TokenFactory(module, messageProvider);
  }

  public static Token provideTokenChecked(final TokenModule module, final Message message) {
    // A null Token from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(module.createToken(message), "Cannot return null from a non-@Nullable @Provides method");
  }
}
