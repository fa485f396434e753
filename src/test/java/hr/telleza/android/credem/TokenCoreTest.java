package hr.telleza.android.credem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;

import java.nio.ByteBuffer;
import java.util.Iterator;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import hr.telleza.android.credem.di.AuthMode;
import hr.telleza.android.credem.di.CryptoException;
import hr.telleza.android.credem.di.DebuggerCheck;
import hr.telleza.android.credem.di.DebuggerDetector;
import hr.telleza.android.credem.di.DefaultSecureExecutor;
import hr.telleza.android.credem.di.EmulatorCheck;
import hr.telleza.android.credem.di.EmulatorDetector;
import hr.telleza.android.credem.di.HookCheck;
import hr.telleza.android.credem.di.HookDetector;
import hr.telleza.android.credem.di.OcraAlgorithm;
import hr.telleza.android.credem.di.OtpGenerator;
import hr.telleza.android.credem.di.ResultCallback2;
import hr.telleza.android.credem.di.SecretValue;
import hr.telleza.android.credem.di.SecureCharHolder;
import hr.telleza.android.credem.di.SecureChars;
import hr.telleza.android.credem.di.SecureExecutor;
import hr.telleza.android.credem.di.TamperCheck;
import hr.telleza.android.credem.di.TamperDetector;
import hr.telleza.android.credem.di.Template;
import hr.telleza.android.credem.di.TokenAttribute;
import hr.telleza.android.credem.di.TokenManager2;

/**
 * The token core without the server. The licence check refuses (no licence is made), so the rest
 * begins behind it: the OTP/MAC arithmetic OcraGenerator runs (RFC 4226 and RFC 6287 vectors), the
 * executor every OTP/MAC goes through. Storing a token is out of reach as committed: the Config
 * names its attributes use all compute equal, and the token store can't be opened (-32).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenCoreTest {

    @Test
    public void licenceCheckRefusesTheAppsEmptyLicence() {
        // A non-empty wrong licence is refused too, but inside IdentifierHasher, whose stack trace
        // would print an algorithm name the program computes from hidden values: not run here.
        TokenManager2.init(RuntimeEnvironment.getApplication());
        try {
            TokenManager2.activate("token", SecureCharHolder.of(""), SecureCharHolder.of("12345"));
            fail("empty licence accepted");
        } catch (CryptoException e) {
            assertEquals(-134, e.getCode());
        }
    }

    @Test
    public void otpAndOcraArithmeticGiveTheRfcVectors() throws Exception {
        byte[] key = "12345678901234567890".getBytes();
        assertEquals("755224", new String(OtpGenerator.generate(key, 0, 6, false, -1).getChars()));
        // the overload OcraGenerator calls with the slot's stored counter, digits, Luhn flag and offset
        assertEquals("359152", OtpGenerator.generate(key, SecretValue.fromLong(2), SecretValue.fromInt(6),
                SecretValue.fromBoolean(false), SecretValue.fromInt(-1)).toString());
        // the MAC of two joined inputs, as confirmPayment computes it (RFC 6287 mutual challenge-response)
        assertEquals("28247970", OcraAlgorithm.computeOcra(SecureChars.fromString("OCRA-1:HOTP-SHA256-8:QA08"),
                "12345678901234567890123456789012".getBytes(), SecretValue.fromLong(0),
                SecureChars.fromString("CLI22220SRV11110"), null, null, 0L, false).toString());
        // a counter suite: RFC 6287 puts the counter in as 8 bytes big-endian, so 10 is 0x0A
        String suite = "OCRA-1:HOTP-SHA1-8:C-QA08";
        byte[] hash = hmacSha1(key, ByteBuffer.allocate(suite.length() + 1 + 8 + 128)
                .put(suite.getBytes()).put((byte) 0).putLong(10).put("ABCD1234".getBytes()).array());
        int offset = hash[19] & 15;
        assertEquals(String.format("%08d", (ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff) % 100000000),
                OcraAlgorithm.computeOcra(SecureChars.fromString(suite), key, SecretValue.fromLong(10),
                        SecureChars.fromString("ABCD1234"), null, null, 0L, false).toString());
    }

    @Test
    public void anUnnamedAttributeGetsANameOfItsOwnAndReplacesNone() {
        Template template = new Template();
        SecretValue first = SecretValue.fromInt(1);
        SecretValue second = SecretValue.fromInt(2);
        template.addSlot(new SecretValue(), first, AuthMode.none, true);
        template.addSlot(new SecretValue(), second, AuthMode.none, true);
        Iterator<TokenAttribute> attributes = template.iterator();
        assertSame(first, attributes.next().getValue());
        assertSame(second, attributes.next().getValue());
    }

    private static byte[] hmacSha1(byte[] key, byte[] message) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        return mac.doFinal(message);
    }

    @Test
    public void aDetectedThreatTakesTheFallbackPath() {
        // the executor TokenManager2.init builds; the callbacks stand for the primary and backup ciphers
        Application app = RuntimeEnvironment.getApplication();
        SecureExecutor executor = new DefaultSecureExecutor(new DebuggerCheck(new DebuggerDetector()),
                new EmulatorCheck(new EmulatorDetector()), new TamperCheck(new TamperDetector(app)), new HookCheck(new HookDetector()));
        ResultCallback2<Object, SecureChars> primary = threats -> SecureChars.fromString("primary");
        ResultCallback2<Object, SecureChars> fallback = threats -> SecureChars.fromString("fallback " + threats);
        assertEquals("primary", executor.derive(null, 0, primary, fallback, null, null).toString());
        ShadowBuild.setHardware("goldfish");
        assertEquals("fallback [EMULATOR]", executor.derive(null, 0, primary, fallback, null, null).toString());
    }
}
