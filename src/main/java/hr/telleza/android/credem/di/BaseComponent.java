/*
 * Adds nothing of its own to MTokenSubcomponents; MessagingComponent extends it.
 */
package hr.telleza.android.credem.di;

public interface BaseComponent extends MTokenSubcomponents {
}
