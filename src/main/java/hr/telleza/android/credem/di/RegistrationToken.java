package hr.telleza.android.credem.di;

/**
 * The push registration token: read from Firebase, uploaded to the token server and kept in
 * FileCaches. Two tokens are equal when their values are.
 */
public final class RegistrationToken {

    /**
     * May be null; equals and hashCode both allow it.
     */
    public final String value;

    public RegistrationToken(final String value) {
        this.value = value;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final RegistrationToken other = (RegistrationToken) o;
        // Two tokens with null values are equal, which matches hashCode giving 0 for null.
        return value != null ? value.equals(other.value) : other.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }
}
