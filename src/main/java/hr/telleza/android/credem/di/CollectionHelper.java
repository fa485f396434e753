/*
 * Declares an emptiness check that accepts null and a first-element lookup.
 */
package hr.telleza.android.credem.di;

import java.util.Collection;

public interface CollectionHelper {

    boolean isNullOrEmpty(Collection<?> c);
    <T> T firstElement(Collection<T> c);

}
