/*
 * Names the application-level component type; it adds nothing to BaseComponent.
 */
package hr.telleza.android.credem.di;

public interface ApplicationComponent extends BaseComponent {
}
