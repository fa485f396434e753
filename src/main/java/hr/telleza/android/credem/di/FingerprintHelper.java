/*
 * Combines fingerprint authentication over a key built with KeyGenParameterSpec with a set of
 * static helpers. The constructor generates an AES/CBC/PKCS7 key that needs user authentication
 * and prepares an encrypting cipher with it. authenticate wraps that cipher in a CryptoObject and
 * blocks in FingerprintAuthenticator until a result code comes back, and isAvailable checks the
 * device beforehand. The static helpers do not touch that state. They cover a type-tagged Parcel
 * codec (writeValue and readValue), XML text and date readers, an RSA public-key cipher builder,
 * challenge-provider creation and byte and char utilities.
 */
package hr.telleza.android.credem.di;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Parcel;
import android.os.Parcelable;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import static android.Manifest.permission.USE_FINGERPRINT;

public class FingerprintHelper implements Authenticator {

    private KeyStore keyStore;
    private KeyGenerator keyGenerator;
    private FingerprintAuthenticator authenticator;
    private FingerprintManager fingerprintManager;
    private Cipher cipher;
    private SecretKey secretKey;
    private FingerprintManager.CryptoObject cryptoObject;

    /**
     * Any failure in init, including its checked CryptoException, is rethrown unchanged through
     * sneakyThrow without a throws clause.
     */
    public FingerprintHelper() {
        try {
            init();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Packs the type into the top 8 bits and the low 24 bits of length below it. For example, type
     * 3 with length 4 gives 0x03000004. A negative length such as a Byte of -1 keeps only its low
     * 24 bits, 0xFFFFFF.
     */
    private static int packHeader(final byte type, final int length) {
        return (type << 24) | (length & 0xFFFFFF);
    }

    /**
     * Runs in two phases, and any exception in either is reported through DeviceCheck and then
     * thrown as CryptoException(-123). The first phase generates the key under the alias
     * Config.SERVICE_KEY. The second reads it back from the loaded key store and uses it to init
     * the cipher.
     */
    private void init() throws CryptoException {

        try {

            keyStore = KeyStore.getInstance(Config.CHANNEL_KEY.toString());
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, Config.CHANNEL_KEY.toString());
            keyStore.load(null);
            // The key allows encryption and decryption with CBC and PKCS7 padding. Because user
            // authentication is required, it is usable only through an authenticated CryptoObject
            // such as the one authenticate builds.
            keyGenerator.init(new KeyGenParameterSpec.Builder(Config.SERVICE_KEY.toString(),
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());

            keyGenerator.generateKey();
        } catch (Exception e) {
            DeviceCheck.checkDevice();
            DeviceCheck.reportFailure();
            throw new CryptoException(-123);
        }
        try {
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            keyStore.load(null);
            secretKey = (SecretKey) keyStore.getKey(Config.SERVICE_KEY.toString(), null);

            // The cipher is initialised once here, and every authenticate call wraps this same
            // cipher instance.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        } catch (Exception e) {
            DeviceCheck.checkDevice();
            DeviceCheck.reportFailure();
            throw new CryptoException(-123);
        }
    }

    /**
     * Blocks the calling thread until a callback delivers a result: 0 on success, otherwise a
     * negative code from AuthCallback, or -100 if starting or waiting throws. Each call replaces
     * the authenticator, manager and crypto object fields.
     */
    @Override
    public final int authenticate(Context context,
                                  @Nullable CancellationSignal cancellationSignal,
                                  boolean restartAuthOnFail) {

        authenticator = new FingerprintAuthenticator();
        fingerprintManager = (FingerprintManager) context
                .getSystemService(Context.FINGERPRINT_SERVICE);
        cryptoObject = new FingerprintManager.CryptoObject(cipher);
        return authenticator.runAuthentication(fingerprintManager, cryptoObject, cancellationSignal, restartAuthOnFail);
    }

    /**
     * Only the nullness of cipher and counter is tested. With both present the counter goes to a
     * SeedChallengeProvider; otherwise a PlainChallengeProvider is built. Both use a SHA1PRNG
     * SecureRandom, and if that algorithm is missing the result is CryptoException(21).
     */
    public static ChallengeProvider createRandomizer(Cipher cipher, Integer counter) throws CryptoException {
        try {
            if (isNotNull(cipher) && isNotNull(counter)) {
                return new SeedChallengeProvider(
                        SecureRandom.getInstance("SHA1PRNG"), counter);
            } else {
                return new PlainChallengeProvider(
                        SecureRandom.getInstance("SHA1PRNG"));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new CryptoException(21);
        }
    }

    /**
     * Reads one value written by writeValue. The header's low 24 bits give the length or a small
     * inline value, and a length of exactly 0xF00000 means the real length follows as the next
     * int. The top 8 bits give the type tag, 0 through 13, and any other tag reads as null.
     */
    public static Object readValue(Parcel in) {
        Object var;
        int header = in.readInt();
        int length = header & 0xFFFFFF;
        if (length == 0xF00000) {
            length = in.readInt();
        }
        int type = header >> 24;

        Class cls;
        String clsname;
        switch (type) {
            case 0:
                var = null;
                break;
            case 1:
                clsname = in.readString();

                cls = null;
                try {
                    cls = Class.forName(clsname);
                } catch (ClassNotFoundException ignored) {
                }
                // The array class name that writeValue stored supplies the component type, and
                // each element is read back recursively.
                Object[] array = (Object[]) Array.newInstance(cls.getComponentType(), length);
                for (int i = 0; i < length; i++) {
                    array[i] = readValue(in);
                }
                var = array;
                break;
            case 2:
                byte[] buffer = new byte[length];
                in.readByteArray(buffer);
                try {
                    var = new String(buffer, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    var = new String(buffer);
                }
                break;
            case 3:
                var = in.readInt();
                break;
            case 4:
                var = in.readLong();
                break;
            case 5:
                var = in.readDouble();
                break;
            case 6:
                var = in.readFloat();
                break;
            case 7:
                // Tags 7 to 10 decode the header's 24 bits directly. A boolean is true only for 1.
                // Casting back restores negatives: a Short of -2 was stored as 0xFFFFFE, and
                // (short) 0xFFFFFE is -2.
                var = length == 1;
                break;
            case 8:
                var = (byte) length;
                break;
            case 9:
                var = (char) length;
                break;
            case 10:
                var = (short) length;
                break;
            case 11:
                // Dates are read as year, month and day digits, and an unparsable string yields
                // null.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                Date dStr = null;
                try {
                    dStr = format.parse(in.readString());
                } catch (ParseException ignored) {
                }
                var = dStr;
                break;
            case 12:
                clsname = in.readString();

                cls = null;
                try {
                    cls = Class.forName(clsname);
                } catch (ClassNotFoundException ignored) {
                }
                var = in.readParcelable(cls.getClassLoader());
                break;
            case 13:
                var = in.readSerializable();
                break;
            default:
                var = null;
                break;
        }
        return var;
    }

    /**
     * Returns the tree built by XmlDeserializer. If parsing or reading fails, it prints the stack
     * trace and returns null.
     */
    public static XmlNode parseXml(XmlPullParser parser) {
        XmlDeserializer deserializer = new XmlDeserializer();
        try {
            return deserializer.deserialize(parser);
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the parser's text when it is already on a TEXT event. When it is on an element named
     * tag, it advances one event and returns that text if the new event is TEXT. Every other case
     * returns null, and in the second case the parser has moved one event even when null is
     * returned.
     */
    public static String readText(String tag, XmlPullParser parser) throws IOException, XmlPullParserException {
        if (parser.getEventType() == XmlPullParser.TEXT) {
            String result = parser.getText();
            return result;
        } else if (tag != null && tag.equals(parser.getName())) {
            if (parser.next() == XmlPullParser.TEXT) {
                String result = parser.getText();
                return result;
            }
        }
        return null;
    }

    /**
     * Builds an RSA public key from hexadecimal modulus and exponent text and returns a cipher
     * initialised to encrypt with it using PKCS#1 padding. The four listed crypto exceptions give
     * null after printing the stack trace. Text that is not valid hex makes BigInteger throw
     * NumberFormatException, which is not caught.
     */
    @Nullable
    public static Cipher createRsaCipher(SecureChars secureM,
                                                SecureChars secureE) {
        try {
            RSAPublicKeySpec keyspec = new RSAPublicKeySpec(
                    new BigInteger(secureM.toString(), 16),
                    new BigInteger(secureE.toString(), 16));

            KeyFactory factory = KeyFactory.getInstance("RSA");
            PublicKey _key = factory.generatePublic(keyspec);

            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, _key);
            return cipher;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Writes a value to the Parcel as a header holding its type and length,
     * followed by its data. Handles null, object arrays, String, the boxed
     * primitives, Date, Parcelable and Serializable values (primitive arrays among them).
     *
     * @param dest Parcel object to write the value to.
     * @param val  The value to be written.
     * @see #readValue
     */
    public static void writeValue(Parcel dest, Object val) {
        if (val == null) {
            dest.writeInt(packHeader((byte) 0, 0));
            return;
        }
        if (val instanceof Object[]) {
            Object[] objArray = ((Object[]) val);
            // Only 24 bits fit in the header, so lengths of 0xF00000 or more put that marker in
            // the header and the full length in the next int. For example, 15728640 elements take
            // this long form, and readValue undoes it.
            if (objArray.length >= 0xF00000) {
                dest.writeInt(packHeader((byte) 1, 0xF00000));
                dest.writeInt(objArray.length);
            } else {
                dest.writeInt(packHeader((byte) 1, objArray.length));
            }
            dest.writeString(val.getClass().getName());
            for (int i = 0; i < objArray.length; i++) {
                writeValue(dest, objArray[i]);
            }
            return;
        }
        if (val instanceof String) {
            String str1 = (String) val;
            byte[] buffer;
            try {
                // Strings are stored as UTF-8 bytes, so the length is the byte count; for example
                // "é" gives 2.
                buffer = str1.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                buffer = str1.getBytes();
            }
            if (buffer.length >= 0xF00000) {
                dest.writeInt(packHeader((byte) 2, 0xF00000));
                dest.writeInt(buffer.length);
            } else {
                dest.writeInt(packHeader((byte) 2, buffer.length));
            }
            dest.writeByteArray(buffer);
            return;
        }
        if (val instanceof Integer) {
            dest.writeInt(packHeader((byte) 3, 4));
            dest.writeInt((Integer) val);
            return;
        }
        if (val instanceof Long) {
            dest.writeInt(packHeader((byte) 4, 8));
            dest.writeLong((Long) val);
            return;
        }
        if (val instanceof Double) {
            dest.writeInt(packHeader((byte) 5, 8));
            dest.writeDouble((Double) val);
            return;
        }
        if (val instanceof Float) {
            dest.writeInt(packHeader((byte) 6, 4));
            dest.writeFloat((Float) val);
            return;
        }
        if (val instanceof Boolean) {
            // Boolean, Byte, Character and Short carry their value in the header's 24-bit length
            // field and write no payload.
            dest.writeInt(packHeader((byte) 7, (Boolean) val ? 1 : 0));
            return;
        }
        if (val instanceof Byte) {
            dest.writeInt(packHeader((byte) 8, (int) (Byte) val));
            return;
        }
        if (val instanceof Character) {
            dest.writeInt(packHeader((byte) 9, (int) (Character) val));
            return;
        }
        if (val instanceof Short) {
            dest.writeInt(packHeader((byte) 10, (int) (Short) val));
            return;
        }
        if (val instanceof Date) {
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyyMMddd");
            dest.writeInt(packHeader((byte) 11, 8));
            dest.writeString(format.format((Date) val));
            return;
        }
        // Parcelables are preceded by their class name, which readValue uses to find a class
        // loader.
        if (val instanceof Parcelable) {
            dest.writeInt(packHeader((byte) 12, 0));
            dest.writeString(val.getClass().getName());
            dest.writeParcelable((Parcelable) val, 0);
            return;
        }
        // Serializable is checked after Parcelable, so an object that is both is written as a
        // Parcelable. A value of any other type writes nothing at all.
        if (val instanceof Serializable) {
            dest.writeInt(packHeader((byte) 13, 0));
            dest.writeSerializable((Serializable) val);
            return;
        }

    }

    public static boolean isNotNull(Object some) {
        return some != null;
    }

    public static boolean isNotEmpty(Collection<?> some) {
        return some != null && !some.isEmpty();
    }

    /**
     * Zeroes the array in place and returns the same array; null throws NullPointerException with
     * the message "array == null".
     */
    public static byte[] clearArray(byte[] array) {
        Objects.requireNonNull(array, "array == null");
        Arrays.fill(array, (byte) 0);
        return array;
    }

    /**
     * Uses the same positioning rules as readText, but parses the text with a milliseconds and
     * ISO-offset pattern into an XMLGregorianCalendar. Parse or datatype-factory failures print
     * the stack trace and return null.
     */
    public static XMLGregorianCalendar readDate(String tag, XmlPullParser parser) throws IOException, XmlPullParserException {
        int eventType = parser.getEventType();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
        GregorianCalendar calendar = new GregorianCalendar();
        try {

            if (eventType == XmlPullParser.TEXT) {

                calendar.setTime(format.parse(parser.getText()));

                return DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
            } else if (tag != null && tag.equals(parser.getName())) {
                if (parser.next() == XmlPullParser.TEXT) {
                    calendar.setTime(format.parse(parser.getText()));

                    return DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
                }
            }
        } catch (DatatypeConfigurationException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }


    /**
     * Decodes UTF-8 into a new char array, then zeroes both the decoder's char buffer and the
     * input array, which ByteBuffer.wrap shares. Callers therefore get their byte array back
     * wiped.
     */
    public static char[] toChars(byte[] _bytes) {
        ByteBuffer bbuf = ByteBuffer.wrap(_bytes);
        CharBuffer cbuf = Charset.forName("UTF-8").decode(bbuf);
        // Only the chars between position and limit are copied, because the decoded buffer's
        // backing array can be longer than the result.
        char[] _arr = Arrays.copyOfRange(cbuf.array(), cbuf.position(),
                cbuf.limit());
        Arrays.fill(cbuf.array(), '\0');
        Arrays.fill(bbuf.array(), (byte) 0);
        return _arr;
    }

    /**
     * Checks run in a fixed order, and the first failure throws CryptoException with its code. API
     * below 23 gives -105, a missing USE_FINGERPRINT permission -101, no fingerprint service or
     * hardware -102, an insecure keyguard -118, and no enrolled fingerprints -103. It returns true
     * otherwise and never returns false.
     */
    @Override
    public final boolean isAvailable(Context context) throws CryptoException {

        if (Build.VERSION.SDK_INT < 23) {
            throw new CryptoException(-105);
        }

        if (ActivityCompat.checkSelfPermission(context, USE_FINGERPRINT) !=
                PackageManager.PERMISSION_GRANTED) {
            throw new CryptoException(-101);
        }

        FingerprintManager fingerprintManager = (FingerprintManager) context
                .getSystemService(Context.FINGERPRINT_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            throw new CryptoException(-102);
        }

        if (!keyguardManager.isKeyguardSecure()) {
            throw new CryptoException(-118);
        }

        if (!fingerprintManager.hasEnrolledFingerprints()) {
            throw new CryptoException(-103);
        }

        return true;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates unchanged and the
        // method never returns normally.
        throw (T) thrown;
    }
}
