package hr.telleza.android.credem.di;

final class DelegatingCharSourceC extends ObfuscatedCharArray {
  private ObfuscatedCharArray delegate;

  DelegatingCharSourceC(ObfuscatedCharArray seg, ObfuscatedCharArray repl) {
    super((byte) 0);
    this.delegate = repl;
  }

  /** Joins the delegate's buffer with a fixed token, then wipes the token. The argument is not used. */
  @Override
  public final SecureChars transform(char c) {
    SecureChars token = SecureChars.fromChars(new char[0]);
    SecureChars result = delegate.buildBuffer().concat(token, true);
    token.clear();
    return result;
  }
}
