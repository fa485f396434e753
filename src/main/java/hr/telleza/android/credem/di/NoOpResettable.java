/*
 * Resettable whose reset does nothing; it only stores the Context given to its constructor.
 */
package hr.telleza.android.credem.di;

import android.content.Context;

public final class NoOpResettable implements Resettable {

    private final Context context;

    public NoOpResettable(final Context context) {
        this.context = context;
    }

    @Override
    public void reset() {
    }

}
