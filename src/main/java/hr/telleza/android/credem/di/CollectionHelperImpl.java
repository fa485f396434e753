/*
 * Implements the collection checks directly with the Collection API.
 */
package hr.telleza.android.credem.di;

import java.util.Collection;
import java.util.NoSuchElementException;

public final class CollectionHelperImpl implements CollectionHelper {

    @Override
    public boolean isNullOrEmpty(Collection<?> c) {

        if (c == null) {

            return true;
        }

        return c.isEmpty();
    }

    @Override
    public <T> T firstElement(Collection<T> c) {

        // An empty collection throws NoSuchElementException; for an unordered set, the result is
        // whatever its iterator yields first.
        if (c.isEmpty()) {

            throw new NoSuchElementException("Collection is empty");
        }

        return c.iterator().next();
    }
}
