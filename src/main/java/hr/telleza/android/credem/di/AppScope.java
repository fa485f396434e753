/*
 * Marker interface with no methods, implemented by AppScopeImpl.
 */
package hr.telleza.android.credem.di;

public interface AppScope {
}
