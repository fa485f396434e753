/*
 * Supplies the server URL as a string.
 */
package hr.telleza.android.credem.di;

public interface ServerUrlProvider {

    String getServerUrl();

}
