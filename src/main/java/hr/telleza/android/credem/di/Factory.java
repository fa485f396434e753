package hr.telleza.android.credem.di;

import javax.inject.Provider;

/**
 * A provider of one binding. It extends the raw Provider, so an implementation may declare its
 * get() as returning Object as well as the bound type.
 */
public interface Factory<T> extends Provider {
}
