/*
 * Supplies the current time as a long through a replaceable interface.
 */
package hr.telleza.android.credem.di;

public interface Clock {

    long currentTime();

}
