package hr.telleza.android.credem.di;

/**
 * One row of a payment's details: a label and its value.
 */
public final class DetailItem {

    public final String label;
    public final String value;

    /**
     * Both values are stored as given; null is not rejected.
     */
    public DetailItem(final String label, final String value) {
        this.label = label;
        this.value = value;
    }
}
