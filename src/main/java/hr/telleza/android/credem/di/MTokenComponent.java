/*
 * Joins the exposed subcomponent interfaces and the application injection method in one type.
 */
package hr.telleza.android.credem.di;

public interface MTokenComponent extends MTokenSubcomponents, MTokenInjector {

}
