/*
 * Writes key derivation parameters in the fixed order Nonce, IterationCount, Mac, leaving out any
 * that is null. The nonce goes out as Base64 without line breaks, the count as decimal text and
 * the MAC as the children of a Mac element. parse delegates to getEmptyInstance, which runs the
 * SecurityChecks and returns null.
 */
package hr.telleza.android.credem.di;

import android.util.Base64;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class KeyDerivationParams implements XmlElement {

    private Integer iterationCount;
    private byte[] nonce;
    private MacElement mac;

    public final KeyDerivationParams getEmptyInstance() {
        SecurityChecks.checkEmulator();
        SecurityChecks.checkEnvironment();
        return null;
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer output) throws IOException {
        if (nonce != null) {
            output.startTag(XmlNamespaces.dskppNs, "Nonce")
                    .text(Base64.encodeToString(nonce, Base64.NO_WRAP))
                    .endTag(XmlNamespaces.dskppNs, "Nonce");
        }

        if (iterationCount != null) {
            // Integer.toString gives plain decimal text, so a count of 1000 is written as 1000.
            output.startTag(XmlNamespaces.dskppNs, "IterationCount")
                    .text(iterationCount.toString())
                    .endTag(XmlNamespaces.dskppNs, "IterationCount");
        }

        if (mac != null) {
            output.startTag(XmlNamespaces.dskppNs, "Mac");
            this.mac.serialize(output);
            output.endTag(XmlNamespaces.dskppNs, "Mac");
        }

        return output;
    }

    public final void setMac(MacElement hmac) {
        this.mac = hmac;
    }

    public final void setIterationCount(Integer iterationCount) {
        this.iterationCount = iterationCount;
    }

    public final void setNonce(byte[] nonce) {
        this.nonce = nonce;
    }

    @Override
    public final XmlElement parse(XmlPullParser p) {
        return getEmptyInstance();
    }
}
