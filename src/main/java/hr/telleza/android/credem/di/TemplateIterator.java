/*
 * Walks a Template's attribute list by index from the start, reading the package-visible list
 * directly, so entries added during iteration are seen.
 */
package hr.telleza.android.credem.di;

import java.util.Iterator;

final class TemplateIterator implements Iterator {

    private Template attributeList;

    private int index;

    TemplateIterator(Template token) {
        this.attributeList = token;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        // Iteration stops at the first null entry as well as at the end; next() does no check of
        // its own.
        return ((index < attributeList.attributes.size()) && ((attributeList.attributes.get(index)) != null));
    }

    @Override
    public final Object next() {
        return attributeList.attributes.get(index++);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

}
