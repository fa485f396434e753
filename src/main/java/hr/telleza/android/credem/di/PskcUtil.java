/*
 * Declares an empty final class with no members.
 */
package hr.telleza.android.credem.di;

public final class PskcUtil {
}
