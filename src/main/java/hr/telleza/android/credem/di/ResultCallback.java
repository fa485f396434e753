/*
 * Declares an empty interface with no methods.
 */
package hr.telleza.android.credem.di;

public interface ResultCallback {

}
