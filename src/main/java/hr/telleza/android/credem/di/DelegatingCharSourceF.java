package hr.telleza.android.credem.di;

final class DelegatingCharSourceF extends ObfuscatedCharArray {
  private ObfuscatedCharArray delegate;

  DelegatingCharSourceF(ObfuscatedCharArray seg, ObfuscatedCharArray repl) {
    super((byte) 0);
    this.delegate = repl;
  }

  /** Joins the delegate's buffer with a fixed token, then wipes the token. The argument is not used. */
  @Override
  public final SecureChars transform(char c) {
    SecureChars token = SecureChars.fromChars(new char[]{'1'});
    SecureChars result = delegate.buildBuffer().concat(token, true);
    token.clear();
    return result;
  }
}
