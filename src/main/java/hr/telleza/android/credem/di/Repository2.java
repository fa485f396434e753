/*
 * Declares no members; ClientModule takes an instance of it.
 */
package hr.telleza.android.credem.di;

public interface Repository2 {

}
