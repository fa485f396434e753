package hr.telleza.android.credem.di;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.List;

/**
 * Plays the animators together, preceded in the list by an empty animator
 * that lasts as long as the longest of them.
 * */
public class AnimatorUtils {

    /**
     * Changes the caller's list by inserting at index 0, so the list passed in must be mutable.
     */
    public static void playAllTogether(AnimatorSet self, List<Animator> animationSet) {
        int totalAnimSize = animationSet.size();
        long max = 0;
        for (int index = 0; index < totalAnimSize; index++) {
            Animator anim = animationSet.get(index);
            // Example: delay 100 with duration 300, and delay 0 with duration 500, give max 500.
            max = Math.max(max, anim.getStartDelay() + anim.getDuration());
        }

        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 0);
        valueAnimator.setDuration(max);
        animationSet.add(0, valueAnimator);
        self.playTogether(animationSet);
    }
}
