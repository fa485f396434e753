/*
 * Holds key derivation parameters, a salt, an iteration count and a key length, read from and
 * written to XML. readFields walks the parser from this element's start tag to its matching end
 * tag and dispatches each child. Salt goes to SaltElement, which consumes up to its own end tag,
 * and IterationCount and KeyLength are read as text and converted. PRF is consumed by a throwaway
 * PrfElement, so its content is skipped. serialize writes back only the fields that are set.
 */
package hr.telleza.android.credem.di;

import android.util.Base64;

import java.io.IOException;
import java.math.BigInteger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class PbkdfParameters implements XmlElement {

    /**
     * Keeps only the Specified bytes; an OtherSource child is consumed and dropped, leaving
     * specified null.
     */
    public static final class SaltElement implements XmlElement
    {
        private byte[] specified;

        public final SaltElement readSpecified(XmlPullParser parser) {
            try {
                int localEventType = parser.getEventType();
                String startName = parser.getName();
                while (localEventType != XmlPullParser.END_TAG || !startName.equals(parser.getName())) {
                    if (localEventType == XmlPullParser.START_TAG) {
                        if ("Specified".equals(parser.getName())) {
                            // The text is Base64 decoded with default flags. Malformed input
                            // throws IllegalArgumentException, which the Throwable catch swallows,
                            // ending the walk with specified unset.
                            specified = Base64.decode(FingerprintHelper.readText("Specified", parser), 0);
                        } else if("OtherSource".equals(parser.getName())) {
                            (new AlgorithmElement()).readElement(parser);
                        }
                    }
                    localEventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                // any other failure while parsing is ignored
            }
            return this;
        }
        /**
         * Returns the stored array itself, and setSpecified likewise keeps the caller's array.
         */
        public final byte[] getSpecified() {
            return specified;
        }

        public final void setSpecified(byte[] specified) {
            this.specified = specified;
        }

        @Override
        public final XmlSerializer serialize(XmlSerializer serializer) throws IOException {
            DeviceCheck.getInstance();
            DeviceCheck.isEmulator();
            if (specified != null) {
                // NO_WRAP keeps the Base64 text on one line; with specified null, the caller's
                // Salt tags enclose nothing.
                serializer.startTag("", "Specified").text(Base64.encodeToString(specified, Base64.NO_WRAP)).endTag("", "Specified");
            }
            return serializer;
        }

        @Override
        public final XmlElement parse(XmlPullParser parser) {
            return readSpecified(parser);
        }

    }

    private SaltElement salt;
    /**
     * Both stay null until read or set, and serialize skips null fields.
     */
    private BigInteger iterationCount, keyLength;
    /**
     * Writes Salt, IterationCount and KeyLength, unqualified as in the PKCS #5 schema; unset ones
     * are left out.
     */
    @Override
    public final XmlSerializer serialize(XmlSerializer serializer) throws IOException {
        DeviceCheck.getInstance();
        DeviceCheck.isEmulator();
        if (salt != null) {
            serializer.startTag("", "Salt");
            salt.serialize(serializer);
            serializer.endTag("", "Salt");
        }
        if (iterationCount != null) {
            serializer.startTag("", "IterationCount").text(iterationCount.toString()).endTag("", "IterationCount");
        }
        if (keyLength != null) {
            serializer.startTag("", "KeyLength").text(keyLength.toString()).endTag("", "KeyLength");
        }
        return serializer;
    }

    public final void setSalt(SaltElement salt) {
        this.salt = salt;
    }

    public final void setIterationCount(BigInteger iterationCount) {
        this.iterationCount = iterationCount;
    }

    public final void setKeyLength(BigInteger keyLength) {
        this.keyLength = keyLength;
    }

    public final SaltElement getSalt() {
        return salt;
    }

    private PbkdfParameters readFields(XmlPullParser parser) {
        try {
            int localEventType = parser.getEventType();
            String startName = parser.getName();
            // The loop ends on the end tag whose name matches the start tag, so the parser must be
            // on this element's start tag when called.
            while (localEventType != XmlPullParser.END_TAG || !startName.equals((parser.getName()))) {
                // 2 is XmlPullParser.START_TAG; the name check below skips the outer start tag
                // itself.
                if (localEventType == 2) {
                    if (!startName.equals((parser.getName()))) {
                        if ("Salt".equals(parser.getName())) {
                            // readSpecified leaves the parser on the Salt end tag, and the next()
                            // call below moves past it.
                            salt = new SaltElement().readSpecified(parser);
                        } else if ("IterationCount".equals(parser.getName())) {
                            // The text goes through Long first, so "2048" becomes 2048.
                            // Non-numeric or out-of-range text throws NumberFormatException, which
                            // is swallowed and leaves the later fields unset.
                            iterationCount = BigInteger.valueOf(Long.valueOf(FingerprintHelper.readText("IterationCount", parser)));
                        } else if ("KeyLength".equals(parser.getName())) {
                            keyLength = BigInteger.valueOf(Long.valueOf(FingerprintHelper.readText("KeyLength", parser)));
                        } else if ("PRF".equals(parser.getName())) {
                            (new PrfElement()).readPrf(parser);
                        }
                    }
                }
                localEventType = parser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // any other failure while parsing is ignored
        }

        // Returns this even after a failure, holding whichever fields were read before it.
        return this;
    }

    @Override
    public final XmlElement parse(XmlPullParser parser){
        return readFields(parser);
    }

    public final BigInteger getIterationCount() {
        return iterationCount;
    }

    public final BigInteger getKeyLength() {
        return keyLength;
    }


}
