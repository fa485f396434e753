package hr.telleza.android.credem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Base64;
import hr.telleza.android.credem.di.*;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.namespace.QName;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * DSKPP 2-pass with a PSKC key container, through the app's own serializers and parsers: the
 * client hello, then a KeyProvServerFinished built as a server builds it, read back by the client.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProvisioningTest {
    private static final String URL = "http://127.0.0.1:8765/provisioning";
    private static final byte[] TOKEN_KEY = filled(20, 1);
    private static final byte[] DSKPP_MAC_KEY = filled(32, 2);
    private static final byte[] VALUE_MAC_KEY = filled(20, 3);

    @Test
    public void helloThenServerFinishedGiveTheProvisionedKey() throws Exception {
        DskppMessageProcessor client = new DskppMessageProcessor();
        DskppMessageProcessor.HelloResult hello = client.createHello(settings());
        // Without a server RSA key the password is the activation code; the server checks the
        // hello's MAC: HMAC-SHA256 keyed by PBKDF2(password, Nonce, 1, 128 bits) over ClientID,
        // provisioning URL and Nonce, first 16 bytes.
        assertEquals("87654321", hello.getKeyDocument().toString());
        String[] sent = read(hello.getDocument().toString(), "ClientID", "Nonce", "Mac");
        assertEquals("12345678", sent[0]);
        byte[] nonce = Base64.decode(sent[1], 0);
        byte[] macKey = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec("87654321".toCharArray(), nonce, 1, 128)).getEncoded();
        byte[] mac = hmac("HmacSHA256", macKey, concat(concat("12345678".getBytes(), URL.getBytes()), nonce));
        assertArrayEquals(Arrays.copyOf(mac, 16), Base64.decode(sent[2], 0));

        KeyContainer container = client.processServerRequest(request(serverFinished(DSKPP_MAC_KEY, hello), hello));
        assertEquals("SN123", container.getIdentifier());
        KeyEntry key = container.getKeyEntries().get(0);
        assertEquals("OTP_APP", key.getKeyId());
        assertArrayEquals(TOKEN_KEY, key.getSecret());
        assertEquals(PskcKeyType.HOTP, key.getKeyType());
        assertEquals(PskcKeyUsage.OTP, key.getUsage());
        assertEquals(Long.valueOf(5), key.getCounter());
        assertEquals(Integer.valueOf(6), key.getLength());
    }

    @Test(expected = DskppException.class)
    public void aServerMacMadeWithAnotherKeyIsRefused() throws Exception {
        DskppMessageProcessor client = new DskppMessageProcessor();
        DskppMessageProcessor.HelloResult hello = client.createHello(settings());
        client.processServerRequest(request(serverFinished(filled(32, 9), hello), hello));
    }

    @Test
    public void aKeysPinPolicyReadsThePskcLabels() throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader("<Policy><PINPolicy PINKeyId=\"pin\" PINUsageMode=\"Local\""
                + " MinLength=\"4\" MaxLength=\"8\" PINEncoding=\"BASE64\"/></Policy>"));
        parser.next();
        PinPolicy2 pin = new KeyPolicy().parseKeyPolicy(parser).getPinPolicy();
        assertEquals(PinUsageMode.LOCAL, pin.getUsageMode());
        assertEquals(Long.valueOf(8), pin.getMaxLength());
        assertEquals(PinEncoding.BASE_64, pin.getEncoding());
    }

    private static EncryptionSettings settings() {
        EncryptionSettings settings = new EncryptionSettings();
        settings.setPrimarySecret(SecureChars.fromString(URL));
        settings.setSecondarySecret(SecureChars.fromString("12345678"));
        settings.setTertiarySecret(SecureChars.fromString("87654321"));
        return settings;
    }

    private static ProcessKeyProvServerRequest request(String reply, DskppMessageProcessor.HelloResult hello) {
        ProcessKeyProvServerRequest request = new ProcessKeyProvServerRequest();
        request.setMessage(SecureChars.fromString(reply));
        request.setPassword(hello.getKeyDocument());
        request.setClientId(SecureChars.fromString("12345678"));
        request.setKeyLengths(new KeyLengths());
        return request;
    }

    /**
     * One HOTP key "OTP_APP": its value is [DSKPP MAC key | token key], each half padded to 32
     * bytes, AES-CBC under PBKDF2(password); the DSKPP Mac is made with macKeyUsed.
     */
    private static String serverFinished(byte[] macKeyUsed, DskppMessageProcessor.HelloResult hello) throws Exception {
        byte[] salt = filled(16, 4);
        byte[] kenc = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec("87654321".toCharArray(), salt, 100, 128)).getEncoded();
        PbkdfParameters pbkdf2 = new PbkdfParameters();
        PbkdfParameters.SaltElement saltElement = new PbkdfParameters.SaltElement();
        saltElement.setSpecified(salt);
        pbkdf2.setSalt(saltElement);
        pbkdf2.setIterationCount(BigInteger.valueOf(100));
        pbkdf2.setKeyLength(BigInteger.valueOf(16));
        KeyDerivationMethod method = new KeyDerivationMethod();
        method.getItems().add(new XmlValue<>(new QName("PBKDF2-params"), PbkdfParameters.class, pbkdf2));
        EncryptedKeyInfo2 derivedKey = new EncryptedKeyInfo2();
        derivedKey.setKeyDerivationMethod(method);
        KeyInfo2 encryptionKey = new KeyInfo2();
        encryptionKey.getItems().add(new XmlValue<>(new QName("DerivedKey"), EncryptedKeyInfo2.class, derivedKey));
        MacKeyInfo macMethod = new MacKeyInfo();
        macMethod.setAlgorithm(HmacAlgorithm.HMAC_SHA1.getUri());
        macMethod.setMacKey(encrypted(kenc, VALUE_MAC_KEY));

        EncryptedData value = encrypted(kenc, concat(Arrays.copyOf(DSKPP_MAC_KEY, 32), Arrays.copyOf(TOKEN_KEY, 32)));
        ProtectedValue secret = new ProtectedValue();
        secret.setEncryptedValue(value);
        secret.setValueMac(hmac("HmacSHA1", VALUE_MAC_KEY, value.getCipherData().getBytes()));
        KeyValue counter = new KeyValue();
        counter.setValue(5L);
        OtpParameters data = new OtpParameters();
        data.setSecret(secret);
        data.setCounter(counter);
        Suite.ResponseFormat format = new Suite.ResponseFormat();
        format.setEncoding(PinEncoding.DECIMAL);
        format.setLength(6);
        Suite suite = new Suite();
        suite.setResponseFormat(format);
        KeyPolicy policy = new KeyPolicy();
        policy.getKeyUsages().add(KeyOperation.OTP);
        Extension names = new Extension();
        names.getApplicationNames().add(new XmlValue<>(new QName("ApplicationName"), String.class, "OTP_APP"));
        KeyObject key = new KeyObject();
        key.setId("1");
        key.setAlgorithm("urn:ietf:params:xml:ns:keyprov:pskc:hotp");
        key.setAlgorithmParameters(suite);
        key.setData(data);
        key.setPolicy(policy);
        key.getExtensions().add(names);
        DeviceInfo2 device = new DeviceInfo2();
        device.setSerialNo("SN123");
        KeyPackage keyPackage = new KeyPackage();
        keyPackage.setDeviceInfo(device);
        keyPackage.setKey(key);

        EncryptedKeyInfo container = new EncryptedKeyInfo();
        container.setEncryptionKey(encryptionKey);
        container.setMacMethod(macMethod);
        container.getKeyPackages().add(keyPackage);
        ServerInfo serverInfo = new ServerInfo();
        serverInfo.setServerId("S");
        serverInfo.setKeyContainer(container);
        // DSKPP Mac: HMAC-SHA256 over "MAC 1 computation", the hello's SHA-256 and the ServerID.
        MacElement mac = new MacElement();
        mac.setMacAlgorithm(DigestAlgorithm.SHA256.getUri());
        mac.setMacValue(hmac("HmacSHA256", macKeyUsed, concat(concat("MAC 1 computation".getBytes(),
                MessageDigest.getInstance("SHA-256").digest(hello.getDocument().toString().getBytes())), "S".getBytes())));
        KeyProvServerFinished finished = new KeyProvServerFinished();
        finished.setStatus(ResultCode.SUCCESS);
        finished.setKeyPackage(serverInfo);
        finished.setMac(mac);

        XmlSerializer serializer = XmlPullParserFactory.newInstance().newSerializer();
        StringWriter out = new StringWriter();
        serializer.setOutput(out);
        finished.serialize(serializer);
        return out.toString();
    }

    /** IV followed by AES-128-CBC/PKCS5 of the value, as the client's KeyUnwrapper reads it. */
    private static EncryptedData encrypted(byte[] key, byte[] value) throws Exception {
        byte[] iv = filled(16, 7);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        CipherData cipherData = new CipherData();
        cipherData.setBytes(concat(iv, cipher.doFinal(value)));
        DerivedKeyElement method = new DerivedKeyElement();
        method.setAlgorithm(PskcEncryptionAlgorithm.AES_CBC_128.getUri());
        EncryptedData data = new EncryptedData();
        data.setEncryptionMethod(method);
        data.setCipherData(cipherData);
        return data;
    }

    /** The text of each named element, in the order given. */
    private static String[] read(String xml, String... names) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xml));
        String[] texts = new String[names.length];
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            int i = event == XmlPullParser.START_TAG ? Arrays.asList(names).indexOf(parser.getName()) : -1;
            if (i >= 0) {
                texts[i] = parser.nextText();
            }
        }
        return texts;
    }

    private static byte[] hmac(String algorithm, byte[] key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key, algorithm));
        return mac.doFinal(data);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(a, 0, a.length);
        out.write(b, 0, b.length);
        return out.toByteArray();
    }

    private static byte[] filled(int length, int value) {
        byte[] bytes = new byte[length];
        Arrays.fill(bytes, (byte) value);
        return bytes;
    }
}
