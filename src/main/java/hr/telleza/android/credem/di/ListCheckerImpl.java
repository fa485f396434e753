/*
 * Implements the list checks; emptiness is delegated to CollectionHelper, so a null list counts as
 * empty.
 */
package hr.telleza.android.credem.di;

import java.util.List;
import java.util.Objects;

public final class ListCheckerImpl implements ListChecker {

    private final CollectionHelper collectionHelper;


    public ListCheckerImpl(CollectionHelper collectionHelper) {

        this.collectionHelper = collectionHelper;
    }


    @Override
    public boolean isEmpty(final List<?> list) {

        return collectionHelper.isNullOrEmpty(list);
    }

    @Override
    public boolean isLastIndex(List<?> list, int index) {

        Objects.requireNonNull(list, "list == null");

        // isLastIndex rejects null and empty lists; otherwise, for a list of size 3 only index 2
        // returns true, and out-of-range indexes return false.
        if (list.isEmpty()) {

            throw new IllegalStateException("List is empty!");
        }

        return index == (list.size() - 1);
    }
}
