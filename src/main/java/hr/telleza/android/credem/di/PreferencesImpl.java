package hr.telleza.android.credem.di;

import android.content.Context;

/**
 * The Preferences ServiceModule2 provides, kept with the context it was built with.
 */
public final class PreferencesImpl implements Preferences {

    private final Context context;

    /**
     * Holds the passed context, as given, for as long as this object lives.
     */
    public PreferencesImpl(Context context) {
        this.context = context;
    }
}
