/*
 * Pinning modes. copyValues clones the result of values(), which already returns a fresh array.
 */
package hr.telleza.android.credem.di;

public enum PinType {
    CERTIFICATE,
    PUBLIC_KEY,
    NONE;

    public static PinType[] copyValues() {
        return (PinType[]) values().clone();
    }
}
