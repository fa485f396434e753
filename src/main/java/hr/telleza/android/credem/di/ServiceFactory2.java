/*
 * Declares no members; ClientModule implements it and ComponentModule receives one.
 */
package hr.telleza.android.credem.di;

public interface ServiceFactory2 {

}
