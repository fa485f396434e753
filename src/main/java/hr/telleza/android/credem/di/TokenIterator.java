/*
 * Iterates a Token2: first its attribute Template, then each slot in array order.
 */
package hr.telleza.android.credem.di;

import java.util.Iterator;

final class TokenIterator implements Iterator {

    private Token2 token;

    private int index;

    TokenIterator(Token2 token) {
        this.token = token;
        // Index -1 means the attribute Template is still pending; a null attribute Template ends
        // iteration before any slot, and slots stop at the array end or the first null entry.
        this.index = -1;
    }

    @Override
    public final boolean hasNext() {
        return (index < 0) ? (token.attributes != null) :
                ((index < token.slots.length) && (token.slots[index] != null));
    }

    @Override
    public final Object next() {
        if (index < 0) {
            index++;
            return token.attributes;
        }
        return token.slots[index++];
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
