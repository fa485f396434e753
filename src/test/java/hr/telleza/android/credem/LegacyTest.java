package hr.telleza.android.credem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import hr.telleza.android.credem.di.DeviceKeyDeriver;
import hr.telleza.android.credem.di.ExtendedSlot;
import hr.telleza.android.credem.di.KeyMaterial;
import hr.telleza.android.credem.di.MobileTokenStore;
import hr.telleza.android.credem.di.NoFixedTokenException;
import hr.telleza.android.credem.di.OldTokenMigratorImpl;
import hr.telleza.android.credem.di.SecureCharHolder;
import hr.telleza.android.credem.di.SecureOtpToken;
import java.io.Externalizable;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import io.reactivex.schedulers.Schedulers;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 14: migration reads the old app's token through the legacy SDK (MobileTokenStore -> TokenClient). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LegacyTest {

    /**
     * Shared by both tests; setUp gives it the phone-state permission and device id before any key
     * is derived.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before the device id is set, and before writeOldApp and the migration run, so
        // both derive the token key under the same telephony state.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
    }

    @Test
    public void oldTokenUnlocksWithItsPinAndGivesItsSerialAndOtps() throws Exception {
        writeOldApp(true);
        MobileTokenStore.init(app);
        MobileTokenStore store = MobileTokenStore.getInstance();
        assertTrue(store.hasOld());
        // The old token is found, but nothing is loaded until its PIN unlocks it.
        assertFalse(store.isLoaded());

        // Migration's first step unlocks the old token with the PIN, off the main thread as in the app.
        new OldTokenMigratorImpl().migrateOldToken(SecureCharHolder.of("1234")).subscribeOn(Schedulers.io()).blockingAwait();

        assertTrue(store.isLoaded());
        assertEquals("SN0012345", store.getTokenComponent());
        // RFC 4226 HOTP values for counters 0 and 1 of the stored seed.
        assertEquals("755224", new String(store.getKeyMaterial().getChars()));
        assertEquals("287082", new String(store.getKeyMaterial().getChars()));
        // After deletion the old token is no longer reported, so a migration cannot run twice on
        // it.
        store.deleteOld();
        assertFalse(store.hasOld());
    }

    @Test
    public void tokenOfAnAppThatWasNeverActivatedIsDropped() throws Exception {
        writeOldApp(false);
        MobileTokenStore.init(app);
        MobileTokenStore store = MobileTokenStore.getInstance();
        // The token files exist, but an app whose activation flag is false counts as having no old
        // token.
        assertFalse(store.hasOld());
        try {
            store.store(KeyMaterial.valueOf("1234"));
            fail();
        } catch (NoFixedTokenException expected) {
        }
    }

    /** The old app's settings, and its token files written by the SDK's own writers. */
    private void writeOldApp(boolean activated) throws Exception {
        // commit(), not apply(): the values must be on disk before MobileTokenStore.init reads
        // them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("Custom.TokenAppId", "7")
                .putBoolean("hr.telleza.android.TOKEN_ACTIVATED", activated)
                .commit();
        // Runs on its own thread, as the migration derives the key from Schedulers.io(); the PIN
        // and serial match the ones the test later unlocks with.
        byte[] key = onWorker(() -> new DeviceKeyDeriver(app).deriveKey(KeyMaterial.valueOf("1234"), "SN0012345", 16));
        ExtendedSlot slot = new ExtendedSlot();
        slot.setType(1);
        slot.setAlgorithm("HOTP");
        slot.setDigits(6);
        slot.setOffset(-1);
        // 20 is the seed's length before padding.
        slot.setPrefixLength(20);
        // The 20-byte seed is padded to 24 bytes, three 8-byte blocks, because
        // DESede/ECB/NoPadding takes only whole blocks.
        slot.setSecret(encrypt(key, Arrays.copyOf("12345678901234567890".getBytes("US-ASCII"), 24)));
        // One 8-byte block, so NoPadding accepts it.
        slot.setWrappedKey(encrypt(key, new byte[8]));
        OldToken token = new OldToken("SN0012345", slot);
        write("mTokenFixed", token.createFullState());
        write("mTokenVolatile", token.createCounterState());
    }

    private void write(String file, Externalizable state) throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput(file, Context.MODE_PRIVATE))) {
            // writeExternal, not writeObject: after the stream header the file holds only the
            // state's own fields, with no class descriptor.
            state.writeExternal(out);
        }
    }

    private static byte[] encrypt(byte[] key, byte[] data) throws Exception {
        // ECB with no padding: the input length must be a multiple of 8 or doFinal throws.
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
        return cipher.doFinal(data);
    }

    private static <T> T onWorker(Callable<T> task) throws Exception {
        return Executors.newSingleThreadExecutor().submit(task).get();
    }

    /**
     * Subclassed only to set SecureOtpToken's serialNumber and slots from the test.
     */
    private static final class OldToken extends SecureOtpToken {
        OldToken(String serial, ExtendedSlot slot) {
            serialNumber = serial;
            slots.addElement(slot);
        }
    }
}
