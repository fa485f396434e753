/*
 * Declares no members; ApiModule implements it and ComponentModule receives one.
 */
package hr.telleza.android.credem.di;

public interface UserDao {

}
