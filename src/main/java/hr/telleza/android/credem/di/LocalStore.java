package hr.telleza.android.credem.di;

/**
 * The device clock, as the data module hands it out.
 */
public interface LocalStore extends Clock {
}
