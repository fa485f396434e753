/*
 * Empty interface: it declares no methods.
 */
package hr.telleza.android.credem.di;

public interface Marker {
}
