/*
 * Contract that supplies an animation duration as an int.
 */
package hr.telleza.android.credem.di;

public interface AnimationDurationProvider {

    int getDuration();

}
