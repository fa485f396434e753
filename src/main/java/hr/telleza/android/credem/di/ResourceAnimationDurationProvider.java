/*
 * Reads the duration from the integer resource default_button_animation_duration through Resources
 * on every call rather than caching it.
 */
package hr.telleza.android.credem.di;

import android.content.res.Resources;

import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class ResourceAnimationDurationProvider implements AnimationDurationProvider {

    private final Resources resources;

    public ResourceAnimationDurationProvider(final Resources resources) {
        this.resources = resources;
    }

    @Override
    public int getDuration() {
        return resources.getInteger(R.integer.default_button_animation_duration);
    }

}
