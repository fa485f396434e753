package hr.telleza.android.credem.di;

/**
 * Declares nothing, since Formatter has no members to implement.
 */
public final class FormatterImpl implements Formatter {
}
