/*
 * Implements the empty AppScope marker and only stores the Context it is given.
 */
package hr.telleza.android.credem.di;

import android.content.Context;

public final class AppScopeImpl implements AppScope {

    private final Context context;

    public AppScopeImpl(final Context context) {
        this.context = context;
    }

}
