package hr.telleza.android.credem.di;

import android.content.res.Resources;

import hr.telleza.android.mtoken.credem.bancaeuro.R;

/**
 * Reads the licence from the app's settings (string resources).
 */
public final class AppEnvironmentImpl implements AppEnvironment {

    private final Resources resources;

    public AppEnvironmentImpl(final Resources resources) {
        this.resources = resources;
    }

    @Override
    public String environment() {
        // The resource is looked up on every call, not cached, so it follows the current
        // configuration.
        return resources.getString(R.string.licence_key);
    }
}
