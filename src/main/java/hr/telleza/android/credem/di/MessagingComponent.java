/*
 * Joins the base component accessors with the inject method for the messaging service.
 */
package hr.telleza.android.credem.di;

public interface MessagingComponent extends BaseComponent, MessagingServiceInjector {
}
