package hr.telleza.android.credem.di;

/**
 * The two halves of a 16-character activation code: the first 8 characters name the token, the
 * last 8 are its activation key.
 */
public final class MigrationToken {

    /**
     * Example: code ABCDEFGH12345678 gives token ABCDEFGH and activation key 12345678.
     */
    public final SecureCharHolder token;
    public final SecureCharHolder activationKey;

    public MigrationToken(final SecureCharHolder token, final SecureCharHolder activationKey) {
        this.token = token;
        this.activationKey = activationKey;
    }
}
