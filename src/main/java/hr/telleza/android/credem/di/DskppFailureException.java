/*
 * An unchecked exception type with an empty body, so callers need not declare it.
 */
package hr.telleza.android.credem.di;

public final class DskppFailureException extends RuntimeException {}
