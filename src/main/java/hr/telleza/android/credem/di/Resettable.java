/*
 * Contract with a single method, reset, which takes and returns nothing.
 */
package hr.telleza.android.credem.di;

public interface Resettable {

    void reset();

}
