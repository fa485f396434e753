/*
 * Wraps the given Message in a new TokenImpl.
 */
package hr.telleza.android.credem.di;

public final class TokenModule {

  Token createToken(final Message message) {
    return new TokenImpl(message);
  }
}
