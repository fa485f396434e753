package hr.telleza.android.credem.di;

import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Pin checker verifying the bytes of the certificate
 * <p/>
 * The encoded bytes of the first certificate in the chain are hashed, the hash is
 * converted to a string and then compared to the list of known pins.
 */
public final class CertificatePinChecker implements CertificateChecker {
    private final List<SecureChars> pins;

    public CertificatePinChecker(List<SecureChars> pins) {
        // Copies the list so later changes to the caller's list do not alter the accepted pins.
        this.pins = new ArrayList<SecureChars>(pins);
    }

    @Override
    public final boolean verify(Certificate[] certificateChain) {
        try {
            // Only element 0 is hashed; an empty array throws ArrayIndexOutOfBoundsException,
            // which is not caught here.
            final byte[] encoded = certificateChain[0].getEncoded();
            final byte[] hashed = Hashing.digest(encoded);
            final String hex = HexUtils.toHex(hashed);
            final SecureChars descriptor = SecureChars.fromString(hex);
            // contains uses equals, so a pin matches only when SecureChars.equals holds for the
            // same hex text of the digest.
            return pins.contains(descriptor);
        } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
            // A missing digest algorithm or an unencodable certificate rejects the chain instead
            // of throwing.
            return false;
        }
    }
}
