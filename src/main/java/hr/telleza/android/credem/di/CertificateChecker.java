/*
 * Contract for deciding whether a presented certificate chain is accepted.
 */
package hr.telleza.android.credem.di;

import java.security.cert.Certificate;

public interface CertificateChecker {
    boolean verify(Certificate[] certificateChain);
}
