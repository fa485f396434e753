package hr.telleza.android.credem.di;

/**
 * Class representing a NULL secureString instance.
 */
final class NullSecureString extends KeyMaterial {

  /**
   * Default constructor.
   */
  NullSecureString() {
    // The byte constructor leaves an empty char array; isNull decides the state.
    super((byte) 0x00);
  }

  @Override
  public final boolean isNull() {
    // Always true, so length() reports -1 and toUtf8Bytes returns an empty array.
    return true;
  }

  /**
   * @return The default {@link Object#toString()} representation.
   */
  @Override
  public final String toString() {
    return super.toString();
  }

}
