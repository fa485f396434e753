package hr.telleza.android.credem.di;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the server's final provisioning message and keeps only the key package and the MAC.
 */
public final class KeyProvServerFinished extends ResponseElement {
    private ServerInfo keyPackage;
    private MacElement mac;

    @Override
    public final ResponseElement parseResponse(XmlPullParser xmlPullParser) {
        return parseServerFinished(xmlPullParser);
    }

    public final ServerInfo getKeyPackage() {
        return this.keyPackage;
    }

    public final MacElement getMac() {
        return this.mac;
    }

    @Override
    public final XmlElement parse(XmlPullParser xmlPullParser) {
        return parseServerFinished(xmlPullParser);
    }

    /**
     * Expects the parser to be at or before the KeyProvServerFinished start tag. Loops until that
     * element's end tag, where 2 and 3 are the pull parser's START_TAG and END_TAG.
     */
    public final KeyProvServerFinished parseServerFinished(XmlPullParser xmlPullParser) {
        try {
            for (int eventType = xmlPullParser.getEventType(); eventType != 3 || !"KeyProvServerFinished".equals(xmlPullParser.getName()); eventType = xmlPullParser.next()) {
                if (eventType == 2 && "KeyProvServerFinished".equals(xmlPullParser.getName())) {
                    // Lets the superclass read the shared response data from the root element.
                    super.parseResponse(xmlPullParser);
                } else if (eventType == 2 && "KeyPackage".equals(xmlPullParser.getName())) {
                    this.keyPackage = new ServerInfo().parseElements(xmlPullParser);
                } else if (eventType == 2 && "Extensions".equals(xmlPullParser.getName())) {
                    // Extensions and AuthenticationData are matched but not stored, so these
                    // getters have nothing for them.
                    new ExtensionList().createEmpty();
                } else if (eventType == 2 && "Mac".equals(xmlPullParser.getName())) {
                    this.mac = new MacElement().parseMac(xmlPullParser);
                } else if (eventType == 2 && "AuthenticationData".equals(xmlPullParser.getName())) {
                    new KeyDerivationParams().getEmptyInstance();
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable th) {}
        return this;
    }
}
