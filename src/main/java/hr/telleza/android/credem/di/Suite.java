/*
 * Models algorithm parameters: a suite name, an optional response format, and extensions collected
 * while parsing. parseSuite walks the children of the element the parser is on. It hands
 * ChallengeFormat and ResponseFormat to the nested classes, which read their settings from
 * attributes on their own start tag. Each parser stops at the end tag matching its starting
 * element and swallows errors, returning what it has filled so far. serialize writes back only the
 * suite name and the response format.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class Suite implements XmlElement {
    private String suiteName;
    private ResponseFormat responseFormat;
    private List<Extension> extensions;

    /**
     * Called on the outer element's START_TAG; that name ends the loop and is excluded from the
     * child checks.
     */
    public final Suite parseSuite(XmlPullParser xmlPullParser) {
        try {
            int eventType = xmlPullParser.getEventType();
            // A fresh list on each call, so parsing again replaces the extensions rather than
            // appending to them.
            this.extensions = new ArrayList<>();
            String name = xmlPullParser.getName();
            while (true) {
                if (eventType != 3 || !name.equals(xmlPullParser.getName())) {
                    if (eventType == 2 && !name.equals(xmlPullParser.getName())) {
                        // Because the outer name is excluded above, this branch only sees a nested
                        // Suite element, whose text becomes suiteName.
                        if ("Suite".equals(xmlPullParser.getName())) {
                            this.suiteName = FingerprintHelper.readText("Suite", xmlPullParser);
                        } else if ("ChallengeFormat".equals(xmlPullParser.getName())) {
                            new ChallengeFormat().parseChallengeFormat(xmlPullParser);
                        } else if ("ResponseFormat".equals(xmlPullParser.getName())) {
                            this.responseFormat = new ResponseFormat().parseResponseFormat(xmlPullParser);
                        } else if ("Extensions".equals(xmlPullParser.getName())) {
                            // Each Extensions child adds one parsed entry.
                            this.extensions.add(new Extension().parse(xmlPullParser));
                        }
                    }
                    eventType = xmlPullParser.next();
                } else {
                    return this;
                }
            }
        } catch (XmlPullParserException e) {
            // Failures are printed or swallowed, and the object filled so far is returned.
            e.printStackTrace();
            return this;
        } catch (IOException e2) {
            e2.printStackTrace();
            return this;
        } catch (Throwable th) {
            return this;
        }
    }

    public final String getSuiteName() {
        return this.suiteName;
    }

    /**
     * Writes the nested Suite name and the ResponseFormat, each only when set; the caller opens the
     * AlgorithmParameters tag.
     */
    @Override
    public final XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {
        DeviceCheck.checkEnvironment();
        DeviceCheck.checkIntegrity();
        if (this.suiteName != null) {
            xmlSerializer.startTag(XmlNamespaces.pskcNs, "Suite").text(this.suiteName).endTag(XmlNamespaces.pskcNs, "Suite");
        }
        if (this.responseFormat != null) {
            xmlSerializer.startTag(XmlNamespaces.pskcNs, "ResponseFormat");
            this.responseFormat.serialize(xmlSerializer);
            xmlSerializer.endTag(XmlNamespaces.pskcNs, "ResponseFormat");
        }
        return xmlSerializer;
    }

    public final void setSuiteName(String suiteName) {
        this.suiteName = suiteName;
    }

    public final void setResponseFormat(ResponseFormat responseFormat) {
        this.responseFormat = responseFormat;
    }

    public final ResponseFormat getResponseFormat() {
        return this.responseFormat;
    }

    @Override
    public final XmlElement parse(XmlPullParser xmlPullParser) {
        return parseSuite(xmlPullParser);
    }

    public static final class ChallengeFormat implements XmlElement {

        /**
         * Starts on the ChallengeFormat START_TAG and returns on its END_TAG. An empty attribute
         * is skipped. An absent one gives null from getAttributeValue, and the resulting
         * NullPointerException ends parsing through the catch blocks. A non-numeric Min or Max
         * throws NumberFormatException, which the Throwable catch also absorbs.
         */
        public final ChallengeFormat parseChallengeFormat(XmlPullParser xmlPullParser)  {
            try {
                int eventType = xmlPullParser.getEventType();
                String name = xmlPullParser.getName();
                while (true) {
                    if (eventType != 3 || !name.equals(xmlPullParser.getName())) {
                        if (eventType == 2 && name.equals(xmlPullParser.getName())) {
                            PinEncoding.fromLabel(xmlPullParser.getAttributeValue(null, "Encoding"));
                            String attributeValue = xmlPullParser.getAttributeValue(null, "Min");
                            if (!attributeValue.isEmpty()) {
                                Long.parseLong(attributeValue);
                            }
                            String attributeValue2 = xmlPullParser.getAttributeValue(null, "Max");
                            if (!attributeValue2.isEmpty()) {
                                Long.parseLong(attributeValue2);
                            }
                            String attributeValue3 = xmlPullParser.getAttributeValue(null, "CheckDigits");
                            if (!attributeValue3.isEmpty()) {
                                Boolean.valueOf(Boolean.parseBoolean(attributeValue3));
                            }
                        }
                        eventType = xmlPullParser.next();
                    } else {
                        return this;
                    }
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (Throwable th) {
            }
            return this;
        }

        @Override
        public final XmlSerializer serialize(XmlSerializer xmlSerializer) {
            DeviceCheck.checkEnvironment();
            DeviceCheck.checkIntegrity();
            return null;
        }

        @Override
        public final XmlElement parse(XmlPullParser xmlPullParser) {
            return parseChallengeFormat(xmlPullParser);
        }
    }

    public static final class ResponseFormat implements XmlElement {
        private PinEncoding encoding;
        /**
         * Stays 0 when no usable Length attribute is read; serialize writes it regardless.
         */
        private long length;

        /**
         * Reads Encoding through PinEncoding.fromLabel, then Length as a long; for example,
         * Length="8" sets length to 8. An empty Length leaves the current value, which is 0 on a
         * new object. A missing Length or CheckDigits yields null, and the exception ends parsing
         * after encoding is already set.
         */
        public final ResponseFormat parseResponseFormat(XmlPullParser xmlPullParser)  {
            String attributeValue;
            try {
                int eventType = xmlPullParser.getEventType();
                String name = xmlPullParser.getName();
                while (true) {
                    if (eventType != 3 || !name.equals(xmlPullParser.getName())) {
                        if (eventType == 2 && name.equals(xmlPullParser.getName())) {
                            this.encoding = PinEncoding.fromLabel(xmlPullParser.getAttributeValue(null, "Encoding"));
                            attributeValue = xmlPullParser.getAttributeValue(null, "Length");
                            if (!attributeValue.isEmpty()) {
                                this.length = Long.parseLong(attributeValue);
                            }
                            String attributeValue2 = xmlPullParser.getAttributeValue(null, "CheckDigits");
                            if (!attributeValue2.isEmpty()) {
                                Boolean.valueOf(Boolean.parseBoolean(attributeValue2));
                            }
                        }
                        eventType = xmlPullParser.next();
                    } else {
                        return this;
                    }
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (Throwable th) {
            }
            return this;
        }

        public final PinEncoding getEncoding() {
            return this.encoding;
        }

        /**
         * Writes the Encoding and Length attributes onto the ResponseFormat tag the caller opened.
         */
        @Override
        public final XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {
            DeviceCheck.checkEnvironment();
            DeviceCheck.checkIntegrity();
            if (this.encoding != null) {
                xmlSerializer.attribute("", "Encoding", this.encoding.getLabel());
            }
            // Written unconditionally, so an unset format still emits Length="0".
            xmlSerializer.attribute("", "Length", Long.toString(this.length));
            return xmlSerializer;
        }

        public final void setEncoding(PinEncoding encoding) {
            this.encoding = encoding;
        }

        public final void setLength(long length) {
            this.length = length;
        }

        public final long getLength() {
            return this.length;
        }

        @Override
        public final XmlElement parse(XmlPullParser xmlPullParser) {
            return parseResponseFormat(xmlPullParser);
        }
    }
}
