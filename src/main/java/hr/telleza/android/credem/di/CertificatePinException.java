/*
 * Unchecked exception HttpChannel throws when its certificate checker rejects the server
 * certificates.
 */
package hr.telleza.android.credem.di;

public final class CertificatePinException extends RuntimeException {}
