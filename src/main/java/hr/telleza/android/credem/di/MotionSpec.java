/*
 * Builds a per-property table of animation timings from an animator resource and answers questions
 * over it. fromResource inflates the resource, takes a set's direct children or a single animator,
 * and fromAnimators stores each ObjectAnimator's start delay, duration and interpolator through
 * setTiming; the lookup methods then read that table.
 */
package hr.telleza.android.credem.di;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.design.animation.MotionTiming;
import android.support.v4.util.SimpleArrayMap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the timings of an animation, one per animated property.
 */
public class MotionSpec {

    /*
     * Timings keyed by the animated property name.
     */
    private final SimpleArrayMap<String, MotionTiming> timings = new SimpleArrayMap<>();

    public MotionSpec() {
    }

    /**
     * Returns whether a Timing is associated with the propertyName.
     */
    public boolean hasTiming(String propertyName) {
        // A name mapped to a null timing also counts as absent, because only a non-null lookup
        // result is accepted.
        return timings.get(propertyName) != null;
    }

    /**
     * Returns the Timing associated with the propertyName.
     *
     * @throws IllegalArgumentException if there is none.
     */
    public MotionTiming getTiming(String propertyName) {
        if (hasTiming(propertyName)) {
            return timings.get(propertyName);
        }
        // Unknown names fail here instead of returning null, and the exception carries no message.
        throw new IllegalArgumentException();
    }

    /**
     * Associates the Timing with the propertyName.
     */
    public void setTiming(String propertyName, MotionTiming timing) {
        // A second timing under the same name replaces the first, so when two animators target one
        // property the later one in the list wins.
        timings.put(propertyName, timing);
    }

    /**
     * Returns the latest end time (delay plus duration) over all timings.
     */
    public long getTotalDuration() {
        long duration = 0;
        int size = timings.size();
        for (int i = 0; i < size; i++) {
            MotionTiming timing = timings.valueAt(i);
            // Example: timings with delay 100 and duration 200, and with delay 0 and duration 250,
            // give max(300, 250) = 300; an empty table gives 0.
            duration = Math.max(duration, timing.getDelay() + timing.getDuration());
        }
        return duration;
    }

    /**
     * Returns null when inflation yields nothing, or when inflating or extracting timings throws,
     * for example a set holding a child that is not an ObjectAnimator; the failure is only logged
     * as a warning with the ID in hex.
     */
    public static MotionSpec fromResource(Context context, int id) {
        try {
            Animator objectAnimator = AnimatorInflater.loadAnimator(context, id);
            if (objectAnimator instanceof AnimatorSet) {
                return fromAnimators(((AnimatorSet) objectAnimator).getChildAnimations());
            }
            if (objectAnimator != null) {
                List<Animator> animatorSpecs = new ArrayList<>();
                animatorSpecs.add(objectAnimator);
                return fromAnimators(animatorSpecs);
            }
            return null;
        } catch (Exception e) {
            Log.w("MotionSpec", "Can't load animation resource ID #0x" +
                    Integer.toHexString(id), e);
            return null;
        }
    }

    private static MotionSpec fromAnimators(List<Animator> animators) {
        MotionSpec motionSpec = new MotionSpec();

        int count = animators.size();
        for (int i = 0; i < count; i++) {
            Animator animator = animators.get(i);
            addAnimatorTiming(motionSpec, animator);
        }

        return motionSpec;
    }

    private static void addAnimatorTiming(MotionSpec motionSpec, Animator animator) {
        // Only an ObjectAnimator supplies a property name to key the timing by; any other type,
        // including a nested AnimatorSet, aborts the whole load.
        if (!(animator instanceof ObjectAnimator)) {
            throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
        }

        ObjectAnimator objectAnimator = (ObjectAnimator) animator;
        motionSpec.setTiming(objectAnimator.getPropertyName(),
                new MotionTiming(objectAnimator.getStartDelay(), objectAnimator.getDuration(), objectAnimator.getInterpolator()));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        MotionSpec specs = (MotionSpec) other;
        // Equal when both tables hold equal timings under the same names; hashCode uses the same
        // table, keeping the two consistent.
        return timings.equals(specs.timings);
    }

    @Override
    public int hashCode() {
        return timings.hashCode();
    }

    @Override
    public String toString() {
        // Includes the identity hash in hex, so two equal specs still print differently.
        return "\n" + getClass().getName() + '{' +
                Integer.toHexString(System.identityHashCode(this)) +
                " timings: " + timings + "}\n";
    }
}
