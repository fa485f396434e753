/*
 * Combines AppModule.Exposed and BaseComponent into one interface for components to extend.
 */
package hr.telleza.android.credem.di;

public interface ComponentBindings extends AppModule.Exposed, BaseComponent {}
