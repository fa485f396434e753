/*
 * Bundles the ComponentBindings exports with the ActivityInjector3 inject methods into one
 * component type.
 */
package hr.telleza.android.credem.di;

public interface ActivityComponent2 extends ComponentBindings, ActivityInjector3 {
}
