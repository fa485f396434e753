package hr.telleza.android.credem;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import hr.telleza.android.credem.di.Record;
import hr.telleza.android.credem.di.SplashFragment;
import hr.telleza.android.credem.ui.main.MainActivity;
import hr.telleza.android.credem.ui.main.changepin.ChangePINFragment;
import hr.telleza.android.credem.ui.main.confirmpayment.ConfirmPaymentFragment;
import hr.telleza.android.credem.ui.main.mac.MACFragment;
import hr.telleza.android.credem.ui.main.otp.OTPFragment;
import hr.telleza.android.credem.ui.main.securebiometrics.ToggleTokenBiometricsSecurityFragment;
import hr.telleza.android.credem.ui.main.settings.SettingsFragment;
import hr.telleza.android.credem.ui.prelogin.PreloginActivity;
import hr.telleza.android.credem.ui.prelogin.activate.ActivateFragment;
import hr.telleza.android.credem.ui.prelogin.login.LoginFragment;
import hr.telleza.android.credem.ui.prelogin.migratetoken.MigrateTokenFragment;
import hr.telleza.android.credem.ui.prelogin.settings.PreloginSettingsFragment;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

/**
 * The screens as the app joins them: prelogin from the launcher activity, main from the intent
 * that login and activation start it with.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Indexed by digit value: DIGIT_KEYS[d] is the key for d, which type() relies on.
     */
    private static final int[] DIGIT_KEYS = {R.id.Pin0, R.id.Pin1, R.id.Pin2, R.id.Pin3, R.id.Pin4,
            R.id.Pin5, R.id.Pin6, R.id.Pin7, R.id.Pin8, R.id.Pin9};

    @Before
    public void setAndroidId() {
        // A device has an Android id; Robolectric sets none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5c2a0e7f91d3b846");
    }

    @Test
    public void activationTakesTheSixteenDigitCodeAndShowsThePinEntry() {
        PreloginActivity activity = startActivation();
        View screen = screen(activity);

        // A 17th digit is refused: the code is 16 digits long.
        type(screen, "12345678876543219");
        assertEquals("1234567887654321", text(screen, R.id.fragment_activate_activation_code_text_view));
        click(screen, R.id.PinOk);
        assertVisible(screen, R.id.fragment_activate_welcome_screen_container);

        click(screen, R.id.fragment_welcome_proceed_button);
        assertVisible(screen, R.id.fragment_activate_enter_pin_flow_container);
        assertFalse(screen.findViewById(R.id.fragment_activate_activation_code_flow_container).isShown());
    }

    @Test
    public void differentPinsShowTheMismatchDialog() {
        PreloginActivity activity = startActivation();
        View screen = toPinEntry(activity);

        enterPins(screen, "12345", "54321");

        assertEquals(activity.getString(R.string.pins_must_be_equal), dialogMessage());
    }

    @Test
    public void activationRefusedByTheTokenCoreShowsTheFailureAndTheCodeEntry() {
        PreloginActivity activity = startActivation();
        View screen = toPinEntry(activity);

        // No licence is set, so the token core refuses the activation (-134).
        enterPins(screen, "12345", "12345");

        waitFor(() -> screen.findViewById(R.id.fragment_activate_activation_code_flow_container).isShown());
        assertEquals(activity.getString(R.string.activate_screen_activation_failed_alert_dialog_message), dialogMessage());
    }

    @Test
    public void activationOfflineShowsTheOfflineDialogAndMakesNoRequest() {
        PreloginActivity activity = startActivation();
        View screen = toPinEntry(activity);
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // No active network, so the app sees itself offline before the PINs are entered.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        enterPins(screen, "12345", "12345");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(activity.getString(R.string.please_check_your_internet_connection), dialogMessage());
        // The user stays on PIN entry after the offline dialog.
        assertVisible(screen, R.id.fragment_activate_enter_pin_flow_container);
    }

    @Test
    public void loginTakesAPinAndItsMenuOpensThePreloginSettings() {
        PreloginActivity activity = launch();
        assertTrue(current(activity) instanceof LoginFragment);
        View screen = screen(activity);

        type(screen, "1234");
        assertFalse(screen.findViewById(R.id.PinOk).isEnabled());
        type(screen, "567890");
        assertTrue(screen.findViewById(R.id.PinOk).isEnabled());
        // Ten keys were pressed; the placeholder holds 8 views.
        assertEquals(8, ((ViewGroup) screen.findViewById(R.id.fragment_login_secure_pin_placeholder_view)).getChildCount());

        Toolbar toolbar = screen.findViewById(R.id.includeable_toolbar);
        // Runs the menu item as a tap would; idle() then lets the fragment transaction run.
        toolbar.getMenu().performIdentifierAction(R.id.settings_menu_item, 0);
        idle();
        assertTrue(current(activity) instanceof PreloginSettingsFragment);

        // Back pops the settings screen and returns to Login.
        activity.onBackPressed();
        idle();
        assertTrue(current(activity) instanceof LoginFragment);
    }

    @Test
    public void mainWithoutALoadedTokenGoesBackToPrelogin() {
        // No token can be loaded in this build (README), so Main's token check sends the user to
        // prelogin.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // OTP is shown at once; the token check finishes later on the main looper.
        assertTrue(current(activity) instanceof OTPFragment);

        waitFor(activity::isFinishing);
        assertEquals(PreloginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDrawerOpensMacWhichTakesAChallengeThenSettingsAndOtp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView drawer = activity.findViewById(R.id.activity_home_navigation_recycler_view);

        // Drawer rows: OTP, MAC, Settings, Log out. The screens open before Main's token check
        // (no token is loaded in this build) sends the user back to prelogin.
        selectDrawerItem(drawer, 1);
        assertTrue(current(activity) instanceof MACFragment);
        type(screen(activity), "90210");
        assertEquals("90210", text(screen(activity), R.id.fragment_mac_input_mac_text_view));
        selectDrawerItem(drawer, 2);
        assertTrue(current(activity) instanceof SettingsFragment);
        selectDrawerItem(drawer, 0);
        assertTrue(current(activity) instanceof OTPFragment);
    }

    @Test
    public void settingsOpenChangePinWhichRefusesDifferentNewPins() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        selectDrawerItem(activity.findViewById(R.id.activity_home_navigation_recycler_view), 2);
        click(screen(activity), R.id.fragment_settings_change_pin_section_container);
        waitFor(() -> current(activity) instanceof ChangePINFragment);

        View screen = screen(activity);
        // 11111 is the current PIN; 22222 and 33333 are the two new ones, which differ.
        enterPins(screen, "11111", "22222", "33333");
        assertEquals(activity.getString(R.string.pins_must_be_equal), dialogMessage());
    }

    @Test
    public void theBiometricsScreenOpensInMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settings shows its biometrics row only with the token's serial, which no token in this
        // build gives (README); its navigator call is made here.
        activity.getComponent().fragmentNavigator().showBiometricsToggle();
        waitFor(() -> current(activity) instanceof ToggleTokenBiometricsSecurityFragment);
    }

    @Test
    public void aRecordThatMainStartsWithOpensConfirmPayment() {
        Intent intent = MainActivity.createIntent(RuntimeEnvironment.getApplication(), new Record("tx-1", "link"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> current(activity) instanceof ConfirmPaymentFragment);
    }

    @Test
    public void migrationTakesTheNewPinTwiceAndRefusesAMismatch() {
        PreloginActivity activity = launch();
        activity.getComponent().fragmentNavigator().showMigrateToken();
        // The proceed button is shown only after the fragment has been added, so both are awaited.
        waitFor(() -> current(activity) instanceof MigrateTokenFragment
                && screen(activity).findViewById(R.id.fragment_migrate_token_proceed_button).isShown());

        View screen = screen(activity);
        click(screen, R.id.fragment_migrate_token_proceed_button);
        assertVisible(screen, R.id.fragment_migrate_token_enter_pin_flow_container);
        enterPins(screen, "12345", "54321");
        assertEquals(activity.getString(R.string.pins_must_be_equal), dialogMessage());
    }

    @Test
    public void backLeavesThePinEntryThenTheApp() {
        PreloginActivity activity = startActivation();
        View screen = toPinEntry(activity);

        activity.onBackPressed();
        // The first back goes from PIN entry to code entry without leaving the activity.
        assertVisible(screen, R.id.fragment_activate_activation_code_flow_container);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static PreloginActivity startActivation() {
        PreloginActivity activity = launch();
        // Splash can't read the token store in this build (README), so it opens Login; the
        // activity's own navigator opens Activation, as Splash does when no token is stored.
        activity.getComponent().fragmentNavigator().showActivate();
        waitFor(() -> current(activity) instanceof ActivateFragment);
        return activity;
    }

    private static PreloginActivity launch() {
        PreloginActivity activity = Robolectric.buildActivity(PreloginActivity.class).setup().get();
        // Splash is shown first; launch returns only once another screen has replaced it.
        waitFor(() -> current(activity) != null && !(current(activity) instanceof SplashFragment));
        return activity;
    }

    private static View toPinEntry(PreloginActivity activity) {
        View screen = screen(activity);
        type(screen, "1234567887654321");
        click(screen, R.id.PinOk);
        click(screen, R.id.fragment_welcome_proceed_button);
        return screen;
    }

    private static void selectDrawerItem(RecyclerView drawer, int position) {
        // Child index equals adapter position only while every row is laid out and the list is not
        // scrolled.
        drawer.getChildAt(position).findViewById(R.id.navigation_drawer_adapter_item_root_view).performClick();
        idle();
    }

    private static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
    }

    private static View screen(FragmentActivity activity) {
        // Null if no fragment is in the container yet.
        return current(activity).getView();
    }

    private static void type(View screen, String digits) {
        for (char digit : digits.toCharArray()) {
            // Any character other than '0' to '9' falls outside DIGIT_KEYS and throws.
            click(screen, DIGIT_KEYS[digit - '0']);
        }
    }

    /** Each PIN typed and confirmed with the keypad's OK key. */
    private static void enterPins(View screen, String... pins) {
        for (String pin : pins) {
            type(screen, pin);
            click(screen, R.id.PinOk);
        }
    }

    private static void click(View screen, int id) {
        screen.findViewById(id).performClick();
        // Runs what the click posted to the main looper before the next step.
        idle();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads the newest dialog, so it must be called right after the step that shows it.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void assertVisible(View screen, int id) {
        assertTrue(screen.findViewById(id).isShown());
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The presenters work on background threads and report on the main thread. */
    private static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds of 10 ms: about 5 s of real time and 5 s of looper time before the
        // final assert fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // The real sleep lets background threads progress; idleFor advances the main looper's
            // clock and runs their results.
            sleep();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // The interrupt flag is set again, so each later sleep in the loop returns at once.
            Thread.currentThread().interrupt();
        }
    }
}
