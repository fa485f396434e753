/*
 * CertificateChecker that accepts every chain, including an empty or null array.
 */
package hr.telleza.android.credem.di;

import java.security.cert.Certificate;

public final class TrustAllCertificates implements CertificateChecker {
    @Override
    public final boolean verify(Certificate[] certificateChain) {
        return true;
    }
}
