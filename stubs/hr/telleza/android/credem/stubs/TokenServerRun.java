package hr.telleza.android.credem.stubs;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The command that starts the token server stand-in for a person, on the app's settings' port
 * (8765), inside the Android host the app's classes need (Robolectric):
 * {@code mvn -o -q test -Dtest=TokenServerRun}; stop it with GET /stub/quit. Not a test: the
 * build's test run leaves it out (its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenServerRun {

    @Test
    public void serve() throws Exception {
        TokenServer.main(new String[] {System.getProperty("stub.port", "8765")});
    }
}
