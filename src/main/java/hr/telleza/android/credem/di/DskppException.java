/*
 * An unchecked exception type that adds no fields, messages or behaviour beyond RuntimeException.
 */
package hr.telleza.android.credem.di;

public final class DskppException extends RuntimeException {

}
