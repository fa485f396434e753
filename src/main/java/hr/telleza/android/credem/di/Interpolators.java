/*
 * Shared static TimeInterpolator instances for animations, plus a linear interpolation helper that
 * works on plain floats.
 */
package hr.telleza.android.credem.di;

import android.animation.TimeInterpolator;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Holder for shared, global interpolators.
 */
public class Interpolators {

    public static final TimeInterpolator LINEAR = new LinearInterpolator();

    public static final TimeInterpolator STANDARD = new FastOutSlowInInterpolator();
    public static final TimeInterpolator ACCELERATE = new FastOutLinearInInterpolator();
    public static final TimeInterpolator EMPHASIZED = new LinearOutSlowInInterpolator();
    public static final TimeInterpolator DECELERATE = new DecelerateInterpolator();

    /**
     * Returns start at progress 0 and end at progress 1. Example: lerp(10, 20, 0.25) = 10 + 0.25 ×
     * 10 = 12.5. Progress outside 0 to 1 extrapolates past either end.
     */
    public static float lerp(float start, float end, float progress) {
        return start + progress * (end - start);
    }

}
