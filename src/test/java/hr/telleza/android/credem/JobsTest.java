package hr.telleza.android.credem;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hr.telleza.android.credem.di.SplashFragment;
import hr.telleza.android.credem.ui.main.MainActivity;
import hr.telleza.android.credem.ui.main.otp.OTPFragment;
import hr.telleza.android.credem.ui.main.settings.SettingsFragment;
import hr.telleza.android.credem.ui.prelogin.PreloginActivity;
import hr.telleza.android.credem.ui.prelogin.activate.ActivateFragment;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

/** Job 16: the help links open a browser with the link set in the settings. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    @Before
    public void setUp() {
        // A device has an Android id and a browser; Robolectric has neither.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5c2a0e7f91d3b846");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        for (int url : new int[]{R.string.how_to_get_codes_url, R.string.do_you_need_help_url, R.string.privacy_policy_url}) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW).setData(Uri.parse(RuntimeEnvironment.getApplication().getString(url))), browser);
        }
    }

    @Test
    public void activationHowToGetCodesOpensTheBrowser() {
        PreloginActivity activity = Robolectric.buildActivity(PreloginActivity.class).setup().get();
        waitFor(() -> current(activity) != null && !(current(activity) instanceof SplashFragment));
        // Splash can't read the token store in this build (README), so it opens Login; the
        // activity's own navigator opens Activation, as Splash does when no token is stored.
        activity.getComponent().fragmentNavigator().showActivate();
        waitFor(() -> current(activity) instanceof ActivateFragment);

        click(activity, R.id.fragment_activate_how_to_get_codes_text_view);
        assertBrowserOpened(activity, R.string.how_to_get_codes_url);
    }

    @Test
    public void otpDoYouNeedHelpOpensTheBrowser() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(current(activity) instanceof OTPFragment);

        click(activity, R.id.fragment_otp_do_you_need_help_text_view);
        assertBrowserOpened(activity, R.string.do_you_need_help_url);
    }

    @Test
    public void settingsPrivacyPolicyOpensTheBrowser() {
        // Settings opens from the drawer before Main's token check (no token is loaded in this
        // build) sends the user back to prelogin.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView drawer = activity.findViewById(R.id.activity_home_navigation_recycler_view);
        drawer.getChildAt(2).findViewById(R.id.navigation_drawer_adapter_item_root_view).performClick();
        idle();
        assertTrue(current(activity) instanceof SettingsFragment);

        click(activity, R.id.fragment_settings_privacy_policy_container);
        assertBrowserOpened(activity, R.string.privacy_policy_url);
    }

    private static void assertBrowserOpened(Activity activity, int url) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(activity.getString(url), started.getDataString());
    }

    private static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
    }

    private static void click(FragmentActivity activity, int id) {
        current(activity).getView().findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The presenters work on background threads and report on the main thread. */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.getAsBoolean());
    }
}
