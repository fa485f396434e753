/*
 * Declares no members; RepositoryModule implements it and ClientModule takes one.
 */
package hr.telleza.android.credem.di;

public interface Module {

}
