package hr.telleza.android.credem.di;

/**
 * Declares no methods; ComponentModule implements it.
 */
public interface ServiceLocator {
}
