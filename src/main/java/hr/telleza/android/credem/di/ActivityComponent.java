/*
 * Joins ComponentBindings and ActivityInjector2 into one component type for activities.
 */
package hr.telleza.android.credem.di;

public interface ActivityComponent extends ComponentBindings, ActivityInjector2 {

}
