/*
 * Reads the server URL from the app's server_url string resource on every call, so the value
 * follows the resource configuration active at that moment.
 */
package hr.telleza.android.credem.di;

import android.content.res.Resources;

import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class ResourceServerUrlProvider implements ServerUrlProvider {

    private final Resources resources;

    public ResourceServerUrlProvider(Resources resources) {
        this.resources = resources;
    }

    @Override
    public String getServerUrl() {
        return resources.getString(R.string.server_url);
    }
}
