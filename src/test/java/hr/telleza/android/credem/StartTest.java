package hr.telleza.android.credem;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import hr.telleza.android.credem.application.MTokenApplication;
import hr.telleza.android.credem.di.SplashFragment;
import hr.telleza.android.credem.ui.prelogin.PreloginActivity;
import hr.telleza.android.credem.ui.prelogin.login.LoginFragment;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

/**
 * Starts the launcher activity under the manifest's own MTokenApplication, as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherBuildsTheComponentsAndShowsSplashThenItsErrorScreen() throws Exception {
        // A device always has an ANDROID_ID; the host leaves it unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        ActivityController<PreloginActivity> controller = Robolectric.buildActivity(PreloginActivity.class);
        List<Fragment> created = new ArrayList<>();
        // Registered before setup() so the fragment added in onCreate is recorded too; false
        // limits this to the activity's own fragments, not their children.
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle state) {
                        created.add(f);
                    }
                }, false);
        PreloginActivity activity = controller.setup().get();

        // The splash decides on a worker thread and posts its result to the main looper.
        for (int i = 0; i < 500 && !(shown(activity) instanceof LoginFragment); i++) {
            Thread.sleep(10);
            // Runs whatever the worker has posted to the main looper since the last round.
            shadowOf(getMainLooper()).idle();
        }

        assertNotNull(MTokenApplication.from(activity).getComponent());
        assertNotNull(activity.getComponent());
        // If no fragment was created, get(0) throws instead of failing the assertion.
        assertTrue("first screen " + created, created.get(0) instanceof SplashFragment);
        // With no token stored Splash would open activation, but as committed the token store
        // can't be opened (the hidden names as the program computes them, see README "Hidden
        // strings"), so Splash's presence check fails and its error path opens the login screen.
        assertTrue("then " + created, shown(activity) instanceof LoginFragment);
        // Exactly splash then login; any further screen fails here.
        assertEquals(2, created.size());
    }

    private static Fragment shown(PreloginActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
    }
}
