package hr.telleza.android.credem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.res.Resources;
import android.os.Parcel;
import android.provider.Settings;
import hr.telleza.android.credem.di.CryptoException;
import hr.telleza.android.credem.di.Defaults;
import hr.telleza.android.credem.di.DigestAlgorithm;
import hr.telleza.android.credem.di.DskppMessageProcessor;
import hr.telleza.android.credem.di.EncryptionSettings;
import hr.telleza.android.credem.di.FingerprintHelper;
import hr.telleza.android.credem.di.HttpChannel;
import hr.telleza.android.credem.di.JsonReader;
import hr.telleza.android.credem.di.KeyMaterial;
import hr.telleza.android.credem.di.MigrateTokenUseCase.MigrateTokenParams;
import hr.telleza.android.credem.di.MigrateTokenUseCaseImpl;
import hr.telleza.android.credem.di.MigrationCodeSplitter;
import hr.telleza.android.credem.di.MigrationToken;
import hr.telleza.android.credem.di.MobileTokenStore;
import hr.telleza.android.credem.di.NoOpCipher;
import hr.telleza.android.credem.di.PskcEncryptionAlgorithm;
import hr.telleza.android.credem.di.RenewTokenUseCaseImpl;
import hr.telleza.android.credem.di.SecureCharHolder;
import hr.telleza.android.credem.di.SecureChars;
import hr.telleza.android.credem.di.ServiceConfig;
import hr.telleza.android.credem.di.TokenManager2;
import hr.telleza.android.credem.stubs.TokenServer;
import hr.telleza.android.mtoken.credem.bancaeuro.R;
import io.reactivex.functions.Action;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.Executors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Jobs 2 (activation) and 14 (migration) against the token server stand-in (stubs/), on a free local port. The licence
 * check stays in force (no licence is made): activation refuses with -134, and behind it the app
 * can't open its token store in this build (-32, PasswordBasedCipher), so the activation exchange
 * is run as PskcExchange runs it with the app's own DSKPP classes. As committed, the app's hidden
 * names compute to one value, so login, OTP/MAC, payments (the signature algorithm is one of
 * them) and PIN change, which need a stored token, stop there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenServerTest {

    private Application app;
    private TokenServer server;
    private ServiceConfig config;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A device has an Android ID (it keys the token store); Robolectric's starts empty.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1b2c3d4e5f6071");
        TokenManager2.init(app);
        server = TokenServer.start(0, 1);
        config = serviceConfig(app.getResources(), server.port());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void activationCodeIsCheckedAgainstTheAppsHello() throws Exception {
        String[] issued = server.issueActivationCode();
        assertRefused(-134, new MigrateTokenUseCaseImpl(config, Defaults.defaultSettings, app.getString(R.string.licence_key))
                .execute(new MigrateTokenParams(code(issued[1]), SecureCharHolder.of("13579")))::blockingAwait);
        String wrong = issued[1].substring(0, 15) + (issued[1].charAt(15) == '0' ? '1' : '0');
        assertFalse(hello(wrong).contains("Status=\"Success\""));
        assertNull(server.tokenStatus(issued[0]));
        assertTrue(hello(issued[1]).contains("Status=\"Success\""));
        assertEquals("provisioned", server.tokenStatus(issued[0]));
        assertFalse(hello(issued[1]).contains("Status=\"Success\""));
    }

    @Test
    public void oldTokenGetsANewActivationCode() throws Exception {
        writeOldApp();
        MobileTokenStore.init(app);
        // The old SDK's key derivation refuses the main thread, as in the app.
        Executors.newSingleThreadExecutor().submit(() -> {
            MobileTokenStore.getInstance().store(KeyMaterial.valueOf("1234"));
            return null;
        }).get();
        RenewTokenUseCaseImpl renew = new RenewTokenUseCaseImpl(new MigrationCodeSplitter(), config);
        assertRefused(32, renew.renewToken()::blockingGet);
        server.addOldToken("SN0012345", "12345678901234567890".getBytes("US-ASCII"), 6);
        MigrationToken code = renew.renewToken().blockingGet();
        // The code the server handed out provisions the new token.
        assertTrue(hello(code.token.toString() + code.activationKey.toString()).contains("Status=\"Success\""));
        server.addOldToken("SN0012345", "another seed 1234567".getBytes("US-ASCII"), 6);
        assertRefused(30, renew.renewToken()::blockingGet);
    }

    @Test
    public void anEscapedCharacterInAServerStringReadsAsThatCharacter() throws Exception {
        // A value in a reply's object, its Base64 padding written as a unicode escape, as some
        // JSON writers do.
        JsonReader reader = new JsonReader(app, new ByteArrayInputStream("\"QUJD\\u003d\"}".getBytes(StandardCharsets.US_ASCII)));
        assertEquals("QUJD=", reader.readStringValue());
    }

    @Test
    public void aByteArrayGoesThroughTheMigrationRepliesParcelWriterAndBack() {
        Parcel parcel = Parcel.obtain();
        FingerprintHelper.writeValue(parcel, new byte[] {1, 2, 3});
        parcel.setDataPosition(0);
        assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) FingerprintHelper.readValue(parcel));
        parcel.recycle();
    }

    /** The app's server settings (what ClientParams reads) with the stand-in's port. */
    static ServiceConfig serviceConfig(Resources res, int port) {
        return ServiceConfig.create(
                SecureCharHolder.of(res.getString(R.string.server_url).replace(":8765", ":" + port)),
                SecureCharHolder.of(res.getString(R.string.provisioning_url).replace(":8765", ":" + port)),
                res.getInteger(R.integer.organization_id), res.getInteger(R.integer.service_id),
                SecureCharHolder.of(res.getString(R.string.provisioning_key_modulus)),
                SecureCharHolder.of(res.getString(R.string.provisioning_key_exponent)));
    }

    /** The 16-digit activation code split 8 + 8, as ActivatePresenter splits it. */
    static MigrationToken code(String code) {
        return new MigrationToken(SecureCharHolder.of(code.substring(0, 8)), SecureCharHolder.of(code.substring(8)));
    }

    /**
     * The DSKPP exchange as TokenManager2.createToken runs it through PskcExchange: the app's client
     * hello for the code (with the settings' RSA key) posted to the provisioning address; the reply.
     */
    private String hello(String code) throws Exception {
        DskppMessageProcessor processor = new DskppMessageProcessor(
                FingerprintHelper.createRsaCipher(config.getConnectTimeout(), config.getReadTimeout()), 245);
        EncryptionSettings settings = new EncryptionSettings();
        settings.setEncryptionAlgorithm(PskcEncryptionAlgorithm.AES_CBC_128);
        settings.setMacAlgorithm(DigestAlgorithm.SHA256);
        settings.setKeyDigestAlgorithm(DigestAlgorithm.SHA256);
        settings.setPrimarySecret(config.getProvisioningUrl());
        settings.setSecondarySecret(SecureChars.fromString(code.substring(0, 8)));
        settings.setTertiarySecret(SecureChars.fromString(code.substring(8)));
        HttpChannel channel = new HttpChannel(app, config.getProvisioningUrl().toString(), Collections.emptyList(), null);
        try (OutputStream out = channel.openOutputStream()) {
            out.write(processor.createHello(settings).getDocument().getMessage().encrypt(NoOpCipher.getInstance(), null));
        }
        try (InputStream in = channel.openInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The old app's token and settings, as LegacyTest writes them with the old SDK's writers. */
    private void writeOldApp() throws Exception {
        LegacyTest legacy = new LegacyTest();
        legacy.setUp();
        Method write = LegacyTest.class.getDeclaredMethod("writeOldApp", boolean.class);
        write.setAccessible(true);
        write.invoke(legacy, true);
    }

    private static void assertRefused(int code, Action action) throws Exception {
        try {
            action.run();
            fail();
        } catch (CryptoException refused) {
            assertEquals(code, refused.getCode());
        }
    }
}
