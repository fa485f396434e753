/*
 * Marker interface with no methods, implemented by KeyboardHostImpl.
 */
package hr.telleza.android.credem.di;

public interface KeyboardHost {
}
