package hr.telleza.android.credem.di;

/**
 * One named value of a transaction, as shown to the user.
 */
public final class Claim {

    public final String key;
    public final String value;

    public Claim(final String key, final String value) {
        this.key = key;
        this.value = value;
    }
}
