package hr.telleza.android.credem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import hr.telleza.android.credem.di.CryptoException;
import hr.telleza.android.credem.di.SecretValue;
import hr.telleza.android.credem.di.SecureChars;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The secure value types on their own test data (no built constant is evaluated here). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HiddenTest {

    @Test
    public void concatWipesTheLeftPartAndWipedOrBadRangesThrow() {
        assertEquals(7, SecretValue.fromInt(7).toInt());

        SecureChars left = SecureChars.fromString("ab");
        SecureChars joined = left.concat(SecureChars.fromString("cd"), true);
        assertEquals(4, joined.length());
        assertEquals('c', joined.charAt(2));
        assertTrue(left.isEmpty());
        try {
            left.length();
            fail();
        } catch (CryptoException e) {
            assertEquals(11, e.getCode());
        }
        try {
            joined.substring(3, 2);
            fail();
        } catch (CryptoException e) {
            assertEquals(13, e.getCode());
        }
    }

    @Test
    public void theDebugTextOfASecretLeavesItsValueOut() {
        String text = SecureChars.fromString("4711").getKeyName().toString();
        assertTrue(text, text.contains("as string: 4 chars"));
        assertFalse(text, text.contains("4711"));
    }
}
