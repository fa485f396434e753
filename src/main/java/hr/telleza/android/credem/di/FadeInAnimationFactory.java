/*
 * Creates a new fade-in Animation on each call by loading the platform's android.R.anim.fade_in
 * resource with the stored Context.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class FadeInAnimationFactory implements AnimationFactory {

    private final Context context;

    public FadeInAnimationFactory(final Context context) {
        this.context = context;
    }

    @Override
    public Animation createAnimation() {
        return AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
    }

}
