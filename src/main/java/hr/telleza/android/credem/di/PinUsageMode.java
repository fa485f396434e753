/*
 * Lists the PINUsageMode attribute values, each with its attribute text as its label.
 */
package hr.telleza.android.credem.di;

/**
 * Način korištenja PIN-a (atribut PINUsageMode).
 */
public enum PinUsageMode {
    LOCAL("Local"),
    PREPEND("Prepend"),
    APPEND("Append"),
    ALGORITHMIC("Algorithmic");

    private final String label;

    PinUsageMode(final String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    /**
     * Takes the constant name, not the label: "LOCAL" gives LOCAL, but "Local" throws
     * IllegalArgumentException.
     */
    public static PinUsageMode fromName(final String s) {
        return Enum.valueOf(PinUsageMode.class, s);
    }

    public static PinUsageMode fromLabel(final String value){
        // Matches the label exactly, for example "Local" gives LOCAL.
        for(PinUsageMode mode: PinUsageMode.values()) {
            if(mode.label.equals(value)) {
                return mode;
            }
        }
        // Reached for null as well as for an unknown label.
        throw new IllegalArgumentException(value);
    }
}
