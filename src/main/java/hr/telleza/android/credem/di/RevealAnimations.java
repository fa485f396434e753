/*
 * Creates circular reveal animations for widgets implementing CircularRevealWidget. An
 * ObjectAnimator drives the widget's own reveal property from its current value to the target
 * circle. On Lollipop and later, this is played together with the framework's circular reveal
 * clip. createListener supplies a listener that builds the widget's reveal cache at start and
 * destroys it at end.
 */
package hr.telleza.android.credem.di;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.support.design.circularreveal.CircularRevealWidget;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Helper class for reveal animations.
 */
public final class RevealAnimations {

    public final static Animator createRevealAnimator(final CircularRevealWidget target, float centerX, float centerY, float endRadius) {
        ObjectAnimator revealAnimator = ObjectAnimator.ofObject(target,
                CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
                CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
                new CircularRevealWidget.RevealInfo(centerX, centerY, endRadius));

        // On Lollipop and later, the target must be a View with a non-null RevealInfo, whose
        // radius becomes the start radius.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CircularRevealWidget.RevealInfo initialRevealInfo = target.getRevealInfo();
            if (initialRevealInfo == null) {
                throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
            }

            float startX = centerX;
            float startY = centerY;
            float startRadius = initialRevealInfo.radius;
            // The centre coordinates are truncated to int, so 12.7 becomes 12.
            Animator revealCircularAnimator = ViewAnimationUtils.createCircularReveal((View)target, (int)startX, (int)startY, startRadius, endRadius);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(revealAnimator, revealCircularAnimator);
            return set;
        } else {
            return revealAnimator;
        }
    }

    /**
     * Attach this listener to the animator returned by createRevealAnimator, so the cache exists
     * only while that animator runs.
     */
    public final static Animator.AnimatorListener createListener(final CircularRevealWidget target) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.buildCircularRevealCache();
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                target.destroyCircularRevealCache();
            }
        };
    }
}
