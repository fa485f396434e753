package hr.telleza.android.credem.di;

/**
 * One named value of a transaction, as shown to the user (ApiMapperImpl reads one from each
 * object of the claims array).
 */
public final class JsonEntry {

    /**
     * Label and value as shown to the user; neither is checked for null.
     */
    public final String key;
    public final String value;

    public JsonEntry(final String key, final String value) {
        this.key = key;
        this.value = value;
    }
}
