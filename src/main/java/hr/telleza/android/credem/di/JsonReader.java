package hr.telleza.android.credem.di;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The JSON reader.
 */
public final class JsonReader {
    /**
     * The source of the JSON text.
     */
    private InputStream inputStream;
    /**
     * The push back buffer for putting back unprocessed values.
     */
    private byte[] pushbackBuffer;
    /**
     * The push back position.
     */
    private int pushbackPos;
    /**
     * The read buffer.
     */
    private byte[] readBuffer;
    /**
     * The position within the read buffer.
     */
    private int readPos;
    /**
     * The read buffer end.
     */
    private int readLimit;

    private StringBuilder text;

    private long markPosition = -1;
    private long totalBytes = 0;
    private Context context;

    /**
     * The date format to use.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "dd-MM-yyyy HH:mm:ss.SSS Z", Locale.US);

    /**
     * Constructor.
     *
     * @param context The context.
     * @param source  the source of the JSON text.
     */
    public JsonReader(Context context, InputStream source) {
        this(context, source, null);
    }

    /**
     * @param context           The context.
     * @param source            The source of the JSON text.
     * @param certificateChecker The certificate checker.
     */
    private JsonReader(Context context, InputStream source,
                       CertificateChecker certificateChecker) {
        this.inputStream = source;
        this.context = context;
        // pushbackPos equal to the buffer length means the pushback buffer is empty. The buffer
        // grows downward, so at most 1024 bytes can be pushed back before an exception.
        this.pushbackPos = 1024;
        this.pushbackBuffer = new byte[1024];
        this.readBuffer = new byte[16384];
        this.readPos = -1;
        this.readLimit = -1;
    }

    /**
     * Push back a byte to the pushback buffer.
     *
     * @param b the byte to push back.
     * @throws JsonWriterException In case of an error.
     */
    private void pushBack(byte b) throws JsonWriterException {
        // pushBack is last-in first-out: the byte pushed most recently is read first.
        if (pushbackPos <= 0) {
            throw new JsonWriterException("No more space in pushback buffer.");
        }

        pushbackPos--;
        pushbackBuffer[pushbackPos] = b;
    }

    /**
     * Pushes a set of bytes to the pushback buffer. The order in the pushback buffer
     * will be retained (and NOT reversed).
     *
     * @param b The bytes to push.
     * @throws JsonWriterException In case of an error.
     */
    private void pushBackBytes(byte[] b) throws JsonWriterException {
        try {
            // Copies the array as a block just below the current pushback data, so b[0] is read
            // first. Pushing "null" therefore reads back as n, u, l, l.
            if (pushbackPos - b.length < 0) {
                throw new JsonWriterException("No more space in pushback buffer.");
            }

            // The catch below wraps every failure, including the overflow check above, so this
            // method always throws with the generic message.
            System.arraycopy(b, 0, pushbackBuffer, pushbackPos - b.length, b.length);

            pushbackPos -= b.length;
        } catch (Exception ex) {
            throw new JsonWriterException("Error while pushing back bytes to stream",
                    ex);
        }
    }

    /**
     * Reads the next byte that is not whitespace or a control character.
     *
     * @return returns the read in byte, or null at the end of the stream.
     * @throws JsonWriterException In case of an IO exception.
     */
    
    private Byte readNonWhitespace() throws JsonWriterException {
        // Skips every byte up to 0x20, which covers space, tab, CR, LF and the other control
        // characters. The value is a signed Byte, so bytes of 0x80 and above are negative and are
        // skipped as well, which means a bare multi-byte UTF-8 lead byte never comes back from
        // here.
        Byte result = 0;
        boolean eot = false;

        do {
            result = (byte) 0;
            result = readByte();

            if (result == null) {
                eot = true;
                break;
            }
        } while (result <= 0x20);

        // A null return means the stream ended before any byte above 0x20 was found. Callers must
        // check for null before unboxing the result.
        return eot ? null : result;
    }

    /**
     * Reads a single byte from the reader.
     *
     * @return returns the read in byte.
     * @throws JsonWriterException In case of an IO exception.
     */
    
    private Byte readByte() throws JsonWriterException {
        try {
            Byte result = 0;
            boolean eot = false;

            // Pushed-back bytes are always served before the stream. The pushback buffer fills
            // from its end toward index 0, so reading forward from pushbackPos gives the bytes
            // back in the order they were pushed by pushBackBytes.
            if (pushbackPos < pushbackBuffer.length) {
                result = pushbackBuffer[pushbackPos];
                pushbackPos++;
            } else {
                if (readPos >= readLimit) {
                    // Refills the whole 16384-byte buffer. readLimit becomes the count actually
                    // read, so fewer bytes than the buffer size are handled. A read of 0 bytes
                    // leaves readPos at 0 without reading, and the next call reads the stream
                    // again.
                    readLimit = inputStream.read(readBuffer);
                    if (readLimit == -1) {
                        // The end of the stream was reached.
                        eot = true;
                    } else {
                        readPos = 0;
                        result = readBuffer[readPos++];
                    }
                } else {
                    result = readBuffer[readPos++];
                }

            }
            // A null return means end of stream. The stream is only read again after the buffer
            // has been used up, so bytes already buffered are never lost.
            return eot ? null : result;
        } catch (Exception ex) {
            throw new JsonWriterException("Error while reading byte from stream",
                    ex);
        }
    }

    /**
     * Reads a JSON string value from the reader.
     *
     * @return the read in string.
     * @throws JsonWriterException In case of an IO error.
     */
    
    private String readJsonString() throws JsonWriterException {
        Byte read = 0;
        int state = 0;
        StringCache sb;
        byte[] buffer;

        read = readNonWhitespace();

        if (read == null || read != '\"') {
            throw new JsonWriterException(
                    "Error while reading JSON string value. Expecting '\"' "
                            + "character but found: " + read);
        }

        // The 2048 passed to StringCache is given together with the context. The result is taken
        // from sb.toString() once the closing quote is found.
        sb = new StringCache(context, 2048);

        state = 1;
        while (state != 3) {
            read = readByte();

            if (read == null) {
                throw new JsonWriterException(
                        "Error while reading JSON string value.");
            }

            switch (state) {
                case 1:
                    if (read == '\\') {
                        state = 2;
                    } else if (read == '\"') {
                        state = 3;
                    } else if (read < 0) {
                        // Multi-byte character, read more.
                        int bitCount = (read + 256);
                        int byteCount = 2;

                        if (bitCount >= (128 + 64 + 32 + 16)) {
                            byteCount = 4;
                        } else if (bitCount >= (128 + 64 + 32)) {
                            byteCount = 3;
                        }

                        buffer = new byte[byteCount];

                        buffer[0] = read;

                        for (int i = 1; i < byteCount; i++) {
                            // A continuation byte is not checked for end of stream here. A null
                            // from readByte fails with a NullPointerException while unboxing, not
                            // with a JsonWriterException.
                            buffer[i] = readByte();
                        }
                        String newString;

                        // Process a multi-byte character sequence.
                        try {
                            // Each multi-byte sequence is decoded on its own. An invalid sequence
                            // becomes the platform replacement character and does not raise an
                            // error.
                            newString = new String(buffer, "UTF-8");
                            sb.appendString(newString);
                        } catch (UnsupportedEncodingException e) {
                            // UTF-8 should be supported!
                        }
                    } else {
                        // A byte from 0x00 to 0x7F is the same value as its ASCII character, so a
                        // plain cast is enough.
                        sb.appendChar((char) read.byteValue());
                    }
                    break;
                case 2:
                    if (read == '\\') {
                        sb.appendString("\\");
                    } else if (read == '\"') {
                        sb.appendString("\"");
                    } else if (read == '/') {
                        sb.appendString("/");
                    } else if (read == 'b') {
                        sb.appendString("\b");
                    } else if (read == 'f') {
                        sb.appendString("\f");
                    } else if (read == 'n') {
                        sb.appendString("\n");
                    } else if (read == 'r') {
                        sb.appendString("\r");
                    } else if (read == 't') {
                        sb.appendString("\t");
                    } else if (read == 'u') {
                        int code = 0;
                        for (int i = 0; i < 4; i++) {
                            read = readByte();
                            if (read == null) {
                                throw new JsonWriterException(
                                        "Error while reading hex value within string "
                                                + "constant.");
                            }
                            code = (code << 4) + Character.digit((char) read.byteValue(), 16);
                        }
                        sb.appendChar((char) code);
                    } else {
                        // Other characters are dropped and the escape state is kept.
                        break;
                    }
                    // Every recognised escape returns to state 1, the normal string-body state.
                    state = 1;
                    break;
                default:
                    break;
            }
        }

        return sb.toString();
    }

    /**
     * Reads a JSON number value from the reader.
     *
     * @return the read in string.
     * @throws JsonWriterException In case of an error.
     */
    
    private String readNumberText() throws JsonWriterException {
        StringBuilder sb = new StringBuilder();
        Byte read;
        int state = -1;

        read = readNonWhitespace();

        // readNonWhitespace can return null at end of stream. Unboxing null in this comparison
        // throws a NullPointerException, not a JsonWriterException.
        if (read != '-' && read != '0' && (read < '0' || read > '9')) {
            throw new JsonWriterException(
                    "Error while reading JSON string number. Expecting  '0' or '-', " +
                            "found: " + read);
        } else {
            // State 1 is a lone leading 0, and state 3 is the integer part of a number. Both a
            // leading '-' and a digit from 1 to 9 reach state 3 here.
            if (read == '0') {
                state = 1;
            } else if (read == '0') {
                state = 2;
            } else {
                state = 3;
            }
        }

        sb.append((char) read.byteValue());

        while (true) {
            read = readByte();

            if (read == null) {
                throw new JsonWriterException("Error while reading JSON number value.");
            }

            // Handle termination characters.
            if (read == ',' || read == ')' || read == ']' ||
                    read == ',' ||
                    read == '\t' || read == '\r' || read == '\n' || read == ' ' ||
                    read == '}' || read == ']') {
                break;
            }

            // Handle error state.
            if (state == -1) {
                // Gets here only after a byte that an earlier state rejected, so the bad byte is
                // reported on the next read.
                throw new JsonWriterException("Error while reading JSON number value.");
            }

            // Handle the state machine input.
            switch (state) {
                case 1:
                    // Just read a sole 0. Only allow end, comma, . (period), or e,
                    // while in this state!
                    if (read == '.') {
                        sb.append((char) read.byteValue());
                        state = 4;
                    } else if (read == 'e' || read == 'E') {
                        sb.append((char) read.byteValue());
                        state = 5;
                    } else if (read == ',' || read == ']' || read == '}') {
                        // This branch cannot be reached, because ',', ']' and '}' have already
                        // ended the loop above. The same holds for the matching branches in the
                        // other states.
                        pushBack(read);
                        return sb.toString();
                    } else {
                        state = -1;
                    }
                    break;
                case 2:
                    // Only allow the digits 1-9 while in this state!
                    if (read >= '1' && read <= '9') {
                        sb.append((char) read.byteValue());
                        state = 3;
                    } else {
                        state = -1;
                    }
                    break;
                case 3:
                    // Started reading an int. Only allow digits, period, E, or
                    // termination character.
                    if (read >= '0' && read <= '9') {
                        sb.append((char) read.byteValue());
                        state = 3;
                    } else if (read == '.') {
                        sb.append((char) read.byteValue());
                        state = 4;
                    } else if (read == 'e' || read == 'E') {
                        sb.append((char) read.byteValue());
                        state = 5;
                    } else if (read == ',' || read == ']' || read == '}') {
                        pushBack(read);
                        return sb.toString();
                    } else {
                        state = -1;
                    }
                    break;
                case 4:
                    // Started reading an floating point number. Only allow
                    // digits, E, or termination character.
                    if (read >= '0' && read <= '9') {
                        sb.append((char) read.byteValue());
                        state = 4;
                    } else if (read == 'e' || read == 'E') {
                        sb.append((char) read.byteValue());
                        state = 5;
                    } else if (read == ',' || read == ']' || read == '}') {
                        pushBack(read);
                        return sb.toString();
                    } else {
                        state = -1;
                    }
                    break;
                case 5:
                    // Started reading an exponential number. Only allow digits,
                    // -, +, or termination character.
                    if (read >= '0' && read <= '9') {
                        sb.append((char) read.byteValue());
                        state = 7;
                    } else if (read == '-' || read == '+') {
                        state = 6;
                        sb.append((char) read.byteValue());
                    } else {
                        state = -1;
                    }
                    break;
                case 6:
                    // Started reading an exponential number, with sign. Only
                    // allow digits
                    // or termination character.
                    if (read >= '0' && read <= '9') {
                        sb.append((char) read.byteValue());
                        state = 7;
                    } else {
                        state = -1;
                    }
                    break;
                case 7:
                    // Started reading an exponential number. Only allow digits
                    // or termination character.
                    if (read >= '0' && read <= '9') {
                        sb.append((char) read.byteValue());
                        state = 7;
                    } else if (read == ',' || read == ']' || read == '}') {
                        pushBack(read);
                        return sb.toString();
                    } else {
                        state = -1;
                    }
                    break;
                default:
                    break;
            }
        }

        // Make sure to push back any terminating character read.
        if (state == 1 || state == 3 || state == 4 || state == 7) {
            // Puts the delimiter back so that readNumberValue or readValue can consume it as the
            // trailing separator.
            if (read == '}' || read == ']' || read == ',') {
                pushBack(read);
            }
            return sb.toString();
        } else {
            throw new JsonWriterException("Error while reading JSON number value.");
        }
    }

    /**
     * Reads a JSON boolean literal from the reader.
     *
     * @return the read in string.
     * @throws JsonWriterException In case of an IO error.
     */
    
    private String readBooleanLiteral() throws JsonWriterException {
        Byte next = 0;

        next = readNonWhitespace();

        if (next == null) {
            throw new JsonWriterException(
                    "Reached end of stream source. Expecting 't' or 'f'.");
        }

        if (next != 't' && next != 'f') {
            throw new JsonWriterException(
                    "Reached end of stream source. Expecting 't' or 'f'.");
        }

        if (next == 't') {
            next = readByte();

            if (next == null) {
                throw new JsonWriterException(
                        "Reached end of stream source. Expecting 'r'.");
            }

            if (next != 'r') {
                throw new JsonWriterException(
                        "Reached end of stream source. Expecting 'r', but recevied: " +
                                (char) next.byteValue());
            }

            next = readByte();

            if (next == null) {
                throw new JsonWriterException(
                        "Reached end of stream source. Expecting 'u'.");
            }

            if (next != 'u') {
                throw new JsonWriterException(
                        "Reached end of stream source. Expecting 'u', but recevied: " +
                                (char) next.byteValue());
            }

            next = readByte();

            if (next == null) {
                throw new JsonWriterException(
                        "Reached end of stream source. Expecting 'e'.");
            }

            if (next != 'e') {
                throw new JsonWriterException(
                        "Reached end of stream source. Expecting 'e', but recevied: " +
                                (char) next.byteValue());
            }

            return "true";
        } else if (next == 'f') {
            next = readByte();

            if (next == null) {
                throw new JsonWriterException(
                        "Reached end of stream source. Expecting 'a'.");
            }

            if (next != 'a') {
                throw new JsonWriterException(
                        "Reached end of stream source. Expecting 'a', but recevied: " +
                                (char) next.byteValue());
            }

            next = readByte();

            if (next == null) {
                throw new JsonWriterException(
                        "Reached end of stream source. Expecting 'l'.");
            }

            if (next != 'l') {
                throw new JsonWriterException(
                        "Reached end of stream source. Expecting 'l', but recevied: " +
                                (char) next.byteValue());
            }

            next = readByte();

            if (next == null) {
                throw new JsonWriterException(
                        "Reached end of stream source. Expecting 's'.");
            }

            if (next != 's') {
                throw new JsonWriterException(
                        "Reached end of stream source. Expecting 's', but recevied: " +
                                (char) next.byteValue());
            }

            next = readByte();

            if (next == null) {
                throw new JsonWriterException(
                        "Reached end of stream source. Expecting 'e'.");
            }

            if (next != 'e') {
                throw new JsonWriterException(
                        "Reached end of stream source. Expecting 'e', but recevied: " +
                                (char) next.byteValue());
            }

            return "false";
        }

        return null;
    }

    /**
     * Reads a JSON NULL literal from the reader.
     *
     * @return the read in string.
     * @throws JsonWriterException In case of an IO error.
     */
    
    private String readNullLiteral() throws JsonWriterException {
        Byte next = 0;

        next = readNonWhitespace();

        if (next == null) {
            throw new JsonWriterException(
                    "Reached end of stream source. Expecting 'n'.");
        }

        if (next != 'n') {
            throw new JsonWriterException(
                    "Reached end of stream source. Expecting 'n'.");
        }

        next = readByte();

        if (next == null) {
            throw new JsonWriterException(
                    "Reached end of stream source. Expecting 'u'.");
        }

        if (next != 'u') {
            throw new JsonWriterException(
                    "Reached end of stream source. Expecting 'u', but recevied: " +
                            (char) next.byteValue());
        }

        next = readByte();

        if (next == null) {
            throw new JsonWriterException(
                    "Reached end of stream source. Expecting 'l'.");
        }

        if (next != 'l') {
            throw new JsonWriterException(
                    "Reached end of stream source. Expecting 'l', but recevied: " +
                            (char) next.byteValue());
        }

        next = readByte();

        if (next == null) {
            throw new JsonWriterException(
                    "Reached end of stream source. Expecting 'l'.");
        }

        if (next != 'l') {
            throw new JsonWriterException(
                    "Reached end of stream source. Expecting 'l', but recevied: " +
                            (char) next.byteValue());
        }

        return "null";
    }

    /**
     * Checks whether the right next key is being specified.
     *
     * @param nextExpectedKey the next key to read. Any part of the parsed key from
     *                        the '-' character on is ignored. If the expected key is
     *                        prefixed by a wildcard (*), the character following it
     *                        is a marker: the parsed key must contain it, and only
     *                        the parts after the marker are compared. The key is
     *                        pushed back, so the position of the reader is not
     *                        changed.
     * @return true if the key is expected, false otherwise.
     * @throws JsonWriterException If no valid key value was specified of if an IO
     *                             error occurs.
     */
    
    public final Boolean isNextKey(String nextExpectedKey)
            throws JsonWriterException {
        Byte next;
        boolean result;
        String nextKey;

        if (nextExpectedKey == null) {
            throw new JsonWriterException("Invalid next expected key specified.");
        }

        next = readNonWhitespace();

        if (next != null) {
            pushBack(next);
            result = next == '\"';
        } else {
            result = false;
        }

        if (!result) {
            return false;
        }

        nextKey = readKeyName();

        if (nextKey == null) {
            throw new JsonWriterException("Error while reading next rexpected key: '" +
                    nextExpectedKey + "'");
        }

        // Pushes the key together with its quote and colon, in the form the stream held them, so
        // the next expectKey or readKeyName reads it again. Any whitespace or escape sequences in
        // the original are not restored. Keys longer than the 1024-byte pushback buffer fail here.
        pushBackBytes(new String("\"" + nextKey + "\":").getBytes());

        // Only the part before the first '-' is compared. For example "amount-2" is compared as
        // "amount".
        if (nextKey.indexOf('-') != -1) {
            nextKey = nextKey.substring(0, nextKey.indexOf('-'));
        }

        // Wildcard form "*Xname": X is the marker character. Only the part of the key after the
        // first X is compared with "name". For example "*_id" matches the key "user_id".
        if (nextExpectedKey.startsWith("*")) {
            if (nextExpectedKey.length() > 1) {
                char extractChar = nextExpectedKey.charAt(1);

                if (nextKey.indexOf(extractChar) == -1) {
                    return false;
                }

                nextKey = nextKey.substring(nextKey.indexOf(extractChar) + 1);
                nextExpectedKey = nextExpectedKey.substring(2);
            } else {
                throw new JsonWriterException(
                        "Invalid expected key: A marking character must follow " +
                                "wildcard.");
            }
        }

        return nextKey.equals(nextExpectedKey);
    }

    /**
     * Reads a value from the JSON reader. This method can be used for string
     * fields.
     *
     * @param valueType The expected value type.
     * @return The read in object value.
     * @throws JsonWriterException In case of an error.
     */
    
    public final Object readValue(Class valueType) throws JsonWriterException {
        Object result = null;
        String stringValue;

        // isNullValue leaves "null" pushed back when it returns true, so readNullLiteral is needed
        // here to consume it.
        if (isNullValue()) {
            readNullLiteral();

            result = null;
        } else if (valueType.equals(String.class)) {
            result = readJsonString();
        } else if (valueType.equals(BigDecimal.class)) {
            // Decimal, floating point and Byte values are read from quoted JSON strings. Long and
            // Integer values are read from bare numbers.
            result = new BigDecimal(readJsonString());
        } else if (valueType.equals(Long.class)) {
            result = Long.valueOf(readNumberText());
        } else if (valueType.equals(Integer.class)) {
            result = Integer.valueOf(readNumberText());
        } else if (valueType.equals(Double.class)) {
            result = Double.valueOf(readJsonString());
        } else if (valueType.equals(Float.class)) {
            result = Float.valueOf(readJsonString());
        } else if (valueType.equals(Byte.class)) {
            // The Byte value is parsed as hexadecimal text. For example "1f" gives 31, and "ff"
            // gives 255, which casts to -1. Because this branch comes first, the later Byte branch
            // is never reached.
            result = new Byte((byte) Integer.parseInt(readJsonString(), 16));
        } else if (valueType.equals(Calendar.class)) {
            result = Calendar.getInstance();

            try {
                // This is the shared formatter field, not a copy, so its time zone stays changed
                // after the call. SimpleDateFormat is not thread-safe.
                SimpleDateFormat format = dateFormat;
                String value = readJsonString();

                // The value must have the form "dd-MM-yyyy HH:mm:ss.SSS Z". The third
                // space-separated part is the offset, such as "+0100", which becomes time zone
                // "GMT+0100". A value with fewer than three parts throws
                // ArrayIndexOutOfBoundsException.
                String parts[] = value.split(" ");
                format.setTimeZone(TimeZone.getTimeZone("GMT" + parts[2]));

                Date date1 = format.parse(value);

                ((Calendar) result).setTimeInMillis(date1.getTime());
                ((Calendar) result).setTimeZone(TimeZone.getTimeZone("GMT" + parts[2]));
            } catch (ParseException pe) {
                throw new JsonWriterException(
                        "Error while parsing date value. Error: " + pe.getMessage());
            }
        } else if (valueType.equals(Character.class)) {
            stringValue = readJsonString();

            if (stringValue == null) {
                throw new JsonWriterException("Invalid content received for the " +
                        "char type");
            } else if (stringValue.length() != 1) {
                throw new JsonWriterException("Invalid content size received for " +
                        "the char type");
            }

            result = stringValue.charAt(0);
        } else if (valueType.equals(Byte.class)) {
            stringValue = readJsonString();

            if (stringValue == null) {
                throw new JsonWriterException("Invalid content received for the " +
                        "byte type");
            } else if (stringValue.length() != 1) {
                throw new JsonWriterException("Invalid content size received for " +
                        "the byte type");
            }

            result = Byte.parseByte("" + stringValue.charAt(0));
        } else if (valueType.equals(Boolean.class)) {
            stringValue = readBooleanLiteral();

            if (stringValue == null) {
                throw new JsonWriterException("Invalid content received for the " +
                        "bool type");
            } else if (!stringValue.equals("false") && !stringValue.equals("true")) {
                throw new JsonWriterException("Invalid content received for the " +
                        "bool type");
            }

            result = Boolean.parseBoolean(stringValue);
        } else {
            throw new JsonWriterException("Unsupported type: " + valueType);
        }

        // Read past the comma.
        Byte next = readNonWhitespace();

        // A null at end of stream fails while unboxing here. A ',' is consumed, while '}' or ']'
        // is left for the caller's end check.
        if (next != ',' && next != '}' && next != ']') {
            throw new JsonWriterException(
                    "Expected ',', ']' or '}' character, but found: '" + next + "'");
        }

        if (next == '}' || next == ']') {
            pushBack(next);
        }

        return result;
    }

    /**
     * Read the beginning of the record.
     *
     * @throws JsonWriterException In case of an IO error.
     */
    
    public final void beginObject() throws JsonWriterException {
        Byte read = 0;

        read = readNonWhitespace();

        if (read == null || read != '{') {
            throw new JsonWriterException(
                    "Error while reading JSON string value. Expecting {");
        }
    }

    /**
     * Read the end of the record. A following comma is consumed; a closing bracket ] or curly
     * brace } is pushed back.
     *
     * @throws JsonWriterException In case of an IO error.
     */

    public final void endObject() throws JsonWriterException {
        Byte read;

        read = readNonWhitespace();

        if (read == null || read != '}') {
            throw new JsonWriterException(
                    "Error while reading JSON string value. Expecting }");
        }

        read = readNonWhitespace();

        if (read == null) {
            return;
        }

        if (read == ']' || read == '}') {
            pushBack(read);
        } else if (read != ',') {
            throw new JsonWriterException(
                    "Error while reading JSON string value. Expecting ',', ']', or '}'");
        }
    }

    /**
     * Skips the next value (object, string, null, boolean or number) and, as the value readers
     * do, a following comma.
     *
     * @throws JsonWriterException In case of an IO error.
     */

    public final void skipValue() throws JsonWriterException {
        Byte read;

        read = readNonWhitespace();

        if (read == null) {
            throw new JsonWriterException(
                    "Reached end of stream source. Expecting a value.");
        }

        if (read == '{') {
            skipObject();
            return;
        }

        pushBack(read);

        if (read == '\"') {
            readStringValue();
        } else if (read == 'n') {
            readNullValue();
        } else if (read == 't' || read == 'f') {
            readValue(Boolean.class);
        } else {
            readNumberValue();
        }
    }

    /**
     * Expects a JSON key value.
     *
     * @param expectedValue the expected value. If the string starts with an
     *                      asterisk, it is assumed that multiple field names will exist
     *                      that can be wildcarded. The expected value is assumed to be
     *                      the character sequence that follows the * char. If the key
     *                      does not contain the char sequence (or a portion of it), the
     *                      key will be ignored.
     * @return the read in field name (if it's specified).
     * @throws JsonWriterException In case of an IO error or an error in the
     *                             processing.
     */
    
    public final String expectKey(String expectedValue) throws JsonWriterException {
        Byte read;
        String value;

        value = readJsonString();
        read = readNonWhitespace();

        if (read != ':') {
            throw new JsonWriterException("Expected ':' character, but found: '" + read +
                    "'");
        }

        // Unlike isNextKey, this does not strip the part after '-'. If the marker is missing it
        // returns null, and the caller is expected to skip the entry. If the marker is present but
        // the rest differs, it throws.
        if (expectedValue.startsWith("*")) {
            if (expectedValue.length() > 1) {
                // The "*" guard only ensures a length of at least 2. For "*X" the expected
                // substring is empty, so only keys ending right after the marker match.
                String expectedSubstring = expectedValue.substring(2);

                char extractChar = expectedValue.charAt(1);

                if (value.indexOf(extractChar) == -1) {
                    return null;
                } else if (!expectedSubstring
                        .equals(value.substring(value.indexOf(extractChar) + 1))) {
                    throw new JsonWriterException("Expected key '" + expectedSubstring +
                            "', but found key: '" +
                            value.substring(value.indexOf(extractChar) + 1) + "'");
                }
            } else {
                throw new JsonWriterException(
                        "Invalid expected key: A marking character must follow " +
                                "wildcard.");
            }

            return value;
        } else if (!expectedValue.equals(value)) {
            throw new JsonWriterException("Expected key '" + expectedValue +
                    "', but found key: '" + value + "'");
        }

        return value;
    }

    /**
     * Skips an object and all possible nested values while parsing. A following
     * comma is consumed; a closing bracket ] or curly brace } is pushed back.
     *
     * @throws JsonWriterException In case of an IO error.
     */
    
    public final void skipObject() throws JsonWriterException {
        Byte read = null;
        int state;
        int stringState;

        // State counts open braces, starting at 1 because the opening '{' has already been
        // consumed. Braces inside strings are not counted, because strings are skipped in the
        // inner loop.
        state = 1;
        while (state > 0) {
            read = readNonWhitespace();

            if (read == null) {
                // Reaching end of stream in the middle of the object returns quietly and does not
                // throw.
                return;
            }

            switch (read) {
                case ('\"'):
                    stringState = 1;
                    while (stringState != 0) {
                        // Whitespace inside the string is skipped because it cannot affect where
                        // the string ends. The byte after a backslash is discarded, so an escaped
                        // quote does not close the string.
                        read = readNonWhitespace();

                        if (read == null) {
                            return;
                        }

                        switch (read) {
                            case ('\\'):
                                read = readNonWhitespace();
                                break;
                            case ('\"'):
                                stringState = 0;
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case ('{'):
                    state++;
                    break;
                case ('}'):
                    state--;
                    break;
                default:
                    break;
            }
        }

        // Always true when the loop ends normally, because state only drops to 0 on a '}'.
        if (read != '}') {
            throw new JsonWriterException("Error while reading JSON string value. " +
                    "Expecting }");
        }

        read = readNonWhitespace();

        if (read == null) {
            return;
        }

        if (read == ',' || read == ']' || read == '}') {
            // Same separator rule as the value readers: the comma is consumed and a closing
            // bracket is left for the caller.
            if (read == ']' || read == '}') {
                pushBack(read);
            }
        } else {
            throw new JsonWriterException(
                    "Error while reading JSON string value. Expecting ',', ']', or '}'");
        }
    }

    /**
     * Returns whether the end of the JSON object marker has been encountered.
     *
     * @return true if end of object was reached, false otherwise.
     * @throws JsonWriterException In case of an IO error.
     */
    
    public final Boolean isObjectEnd() throws JsonWriterException {
        Byte read;

        read = readNonWhitespace();

        if (read == null) {
            throw new JsonWriterException(
                    "Error while looking for JSON array end tag. No data available");
        }

        // This only peeks. The byte is always pushed back, so the position does not change.
        pushBack(read);

        return read == '}';
    }

    /**
     * Reads a string value and checks that it equals the expected value.
     *
     * @param expectedKey The expected key value.
     * @return the read in value.
     * @throws JsonWriterException In case of an IO error or an error in the
     *                             processing.
     */
    
    public final String readExpectedField(String expectedKey) throws JsonWriterException {
        String value;

        value = readStringValue();

        // This compares the string value, not a key name. On a mismatch the value has already been
        // consumed.
        if (!value.equals(expectedKey)) {
            throw new JsonWriterException("Unexpected JSON key value read.");
        }

        return value;
    }

    /**
     * Returns whether the specified type is a null value.
     *
     * @return true if null value, false otherwise.
     * @throws JsonWriterException if the end of stream was reached.
     */
    
    public final Boolean isNullValue() throws JsonWriterException {
        Byte buffer = -1;

        buffer = readNonWhitespace();

        if (buffer == null) {
            throw new JsonWriterException(
                    "Reached end of stream source. Expecting 'n'.");
        } else if (buffer != 'n') {
            // Non-null content is always pushed back so the type-specific reader can start from
            // its first byte.
            pushBack(buffer);

            return false;
        }

        buffer = readByte();

        if (buffer == null) {
            throw new JsonWriterException(
                    "Reached end of stream source. Expecting 'u'.");
        } else if (buffer != 'u') {
            // buffer is a Byte, so string concatenation adds its decimal number, not its
            // character. For example "nx" is pushed back as 'n', '1', '2', '0'. This only matters
            // when a value starts with 'n' but is not null.
            pushBackBytes(("n" + buffer).getBytes());

            return false;
        }

        buffer = readByte();

        if (buffer == null) {
            throw new JsonWriterException(
                    "Reached end of stream source. Expecting 'l'.");
        } else if (buffer != 'l') {
            pushBackBytes(("nu" + buffer).getBytes());

            return false;
        }

        buffer = readByte();

        if (buffer == null) {
            throw new JsonWriterException(
                    "Reached end of stream source. Expecting 'l'.");
        } else if (buffer != 'l') {
            pushBackBytes(("nul" + buffer).getBytes());

            return false;
        }

        // Pushed back whole, so readNullLiteral or readNullValue must consume it next.
        pushBackBytes("null".getBytes());

        return true;
    }

    /**
     * Reads the next pending key name within an object.
     *
     * @return The read in key name.
     * @throws JsonWriterException In case of an IO error or an error in the
     *                             processing.
     */
    
    public final String readKeyName() throws JsonWriterException {
        Byte read;
        String value;

        // Read the key name.
        value = readJsonString();
        read = readNonWhitespace();

        if (read != ':') {
            throw new JsonWriterException("Expected ':' character, but found: '" + read +
                    "'");
        }

        return value;
    }

    /**
     * Reads a string value from the reader.
     *
     * @return the read in string.
     * @throws JsonWriterException In case of an error.
     */
    
    public final String readStringValue() throws JsonWriterException {
        String value = "";
        Byte read;

        value = readJsonString();

        // Read past the comma.
        read = readNonWhitespace();

        if (read != ',' && read != '}' && read != ']') {
            throw new JsonWriterException(
                    "Expected ',', ']' or '}' character, but found: '" + read + "'");
        }

        if (read == '}' || read == ']') {
            pushBack(read);
        }

        return value;
    }

    /**
     * Reads a numberic value from the reader.
     *
     * @return returns the read in number string. The number text can be
     * parsed with the Java number parsing object.
     * @throws JsonWriterException In case of an error.
     */
    
    public final String readNumberValue() throws JsonWriterException {
        String value = "";
        Byte read;

        value = readNumberText();

        // Read past the comma.
        read = readNonWhitespace();

        if (read != ',' && read != '}' && read != ']') {
            throw new JsonWriterException(
                    "Expected ',', ']' or '}' character, but found: '" + read + "'");
        }

        if (read == '}' || read == ']') {
            pushBack(read);
        }

        return value;
    }

    /**
     * Reads the NULL literal value from the reader.
     *
     * @return the read in object.
     * @throws JsonWriterException In case of an error.
     */
    
    public final String readNullValue() throws JsonWriterException {
        String value = "";
        Byte read;

        value = readNullLiteral();

        // Read past the comma.
        read = readNonWhitespace();

        if (read != ',' && read != '}' && read != ']') {
            throw new JsonWriterException(
                    "Expected ',', ']' or '}' character, but found: '" + read + "'");
        }

        if (read == '}' || read == ']') {
            pushBack(read);
        }

        return value;
    }

    /*
     * The names TokenServiceClient and ResultParser read with.
     */
    public final Boolean has(String nextExpectedKey) throws JsonWriterException {
        return isNextKey(nextExpectedKey);
    }

    public final String expectName(String expectedValue) throws JsonWriterException {
        return expectKey(expectedValue);
    }

    public final String expectValue(String expectedKey) throws JsonWriterException {
        return readExpectedField(expectedKey);
    }

    public final Boolean isNull() throws JsonWriterException {
        return isNullValue();
    }

    public final String nextNull() throws JsonWriterException {
        return readNullValue();
    }

    public final String nextString() throws JsonWriterException {
        return readStringValue();
    }

    public final String nextName() throws JsonWriterException {
        return readKeyName();
    }

    public final Boolean isEndOfObject() throws JsonWriterException {
        return isObjectEnd();
    }

    public final String getJson() {
        return getText();
    }

    /**
     * Close the reader.
     *
     * @throws JsonWriterException In case of an IO exception.
     */
    
    public final void close() throws JsonWriterException {
        if (inputStream != null) {
            try {
                inputStream.close();
                // Setting the stream to null makes a second close do nothing.
                inputStream = null;
            } catch (IOException ex) {
                throw new JsonWriterException("Error while closing output stream.", ex);
            }
        }
    }

    /**
     * Returns an empty string when no text has been collected. Nothing in this class assigns text.
     */
    public final String getText() {
        if (this.text != null) {
            return this.text.toString();
        } else {
            return "";
        }
    }
}
