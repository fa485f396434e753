/*
 * Common base for response elements. Parsing reads the Status attribute from the current start tag
 * and rejects any status other than success or continue, and serializing writes Status back as an
 * attribute. Subclasses handle their own content around these calls.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public abstract class ResponseElement implements XmlElement {

    private ResultCode status;

    /**
     * Must run while the parser sits on the response's start tag, because it reads attributes
     * there. A status other than SUCCESS or CONTINUE throws CryptoException with code 28 and the
     * status text. Version and SessionID are read, but their values are dropped.
     */
    public ResponseElement parseResponse(XmlPullParser p) throws CryptoException {
        this.status = ResultCode.fromValue(p.getAttributeValue(null, "Status"));

        if (!ResultCode.SUCCESS.getValue().equals(status.getValue()) && !ResultCode.CONTINUE.getValue().equals(status.getValue())) {
            throw new CryptoException(28, this.status.getValue());
        }

        p.getAttributeValue(null, "Version");
        p.getAttributeValue(null, "SessionID");
        return this;
    }

    /**
     * Writes the Status attribute onto the start tag the subclass has just opened.
     */
    @Override
    public XmlSerializer serialize(XmlSerializer s) throws IOException {
        SecurityChecks.checkEmulator();
        SecurityChecks.checkEnvironment();
        // status must already be set by parseResponse or setStatus; if it is null, this line
        // throws NullPointerException.
        s.attribute("", "Status", status.getValue());
        return s;
    }

    public final void setStatus(ResultCode status) {
        this.status = status;
    }

    @Override
    public XmlElement parse(XmlPullParser p) throws CryptoException {
        return parseResponse(p);
    }
}
