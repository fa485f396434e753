package hr.telleza.android.credem.di;

import android.view.animation.Animation;

/**
 * Factory which creates animations.
 */
public interface AnimationFactory {

    /**
     * Returns an animation each time it is called.
     */
    Animation createAnimation();

}
