/*
 * Lists the PINEncoding attribute values; each constant keeps the attribute text as its label.
 */
package hr.telleza.android.credem.di;

/**
 * Vrsta kodiranja PIN-a (atribut PINEncoding).
 */
public enum PinEncoding {
    DECIMAL("DECIMAL"),
    HEXADECIMAL("HEXADECIMAL"),
    ALPHANUMERIC("ALPHANUMERIC"),
    BASE_64("BASE64"),
    BINARY("BINARY");

    private final String label;

    PinEncoding(final String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    /**
     * Looks up by constant name, so "BASE64" throws IllegalArgumentException here while
     * fromLabel("BASE64") returns BASE_64. A null name throws NullPointerException.
     */
    public static PinEncoding fromName(final String s) {
        return Enum.valueOf(PinEncoding.class, s);
    }

    public static PinEncoding fromLabel(final String value){
        for(PinEncoding status: PinEncoding.values().clone()) {
            if(status.label.equals(value)) {
                return status;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
