package hr.telleza.android.credem.utils.view;

import android.view.animation.Animation;

/**
 * An AnimationListener that does nothing; subclasses override only the callbacks they need.
 */
public class AnimationListenerBase implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}
