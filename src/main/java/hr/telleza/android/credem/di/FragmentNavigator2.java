/*
 * Drives screen changes for one Activity. It swaps fragments in R.id.activity_fragment_container,
 * moves to another activity by starting it and then finishing this one, opens URLs read from
 * string resources, and forwards host events when the activity implements ScreenCallbacks. Only
 * the payment confirmation, change PIN, biometrics toggle and prelogin settings screens are added
 * to the back stack, so navigateBack pops those and otherwise finishes the activity. The splash
 * and login screens take an optional Record and choose an argument-carrying fragment when it is
 * non-null.
 */
package hr.telleza.android.credem.di;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.app.FragmentManager;

import com.annimon.stream.Optional;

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

public final class FragmentNavigator2 implements FragmentNavigator {

    private final Activity activity;
    private final FragmentManager fragmentManager;
    /**
     * Used only to test whether a package manager query returned any activities.
     */
    private final ListChecker listChecker;
    /**
     * Source of the URL strings for the external links.
     */
    private final Resources resources;

    public FragmentNavigator2(final Activity activity, final FragmentManager fragmentManager, final ListChecker listChecker, final Resources resources) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.listChecker = listChecker;
        this.resources = resources;
    }

    @Override
    public void showPrelogin() {
        activity.startActivity(PreloginActivity.createIntent(activity, true));
        activity.finish();
    }

    @Override
    public void replaceWithSplash() {
        // Passing null makes replaceWithSplash fall back to SplashFragment.create().
        replaceWithSplash(null);
    }

    @Override
    public void showSplashWithArgs(Record args) {
        replaceWithSplash(args);
    }

    private void replaceWithSplash(Record args) {
        // orElse evaluates SplashFragment.create() eagerly, so a spare fragment is built even when
        // args are present, though only one is committed. FRAGMENT_TAG lets findFragmentByTag
        // locate the committed one.
        fragmentManager.beginTransaction().replace(R.id.activity_fragment_container,
                Optional.ofNullable(args).map(SplashFragment::createWithArgs).orElse(SplashFragment.create()),
                SplashFragment.FRAGMENT_TAG).commit();
    }

    @Override
    public void showActivate() {
        fragmentManager.beginTransaction().replace(R.id.activity_fragment_container, ActivateFragment.newInstance(), ActivateFragment.TAG).commit();
    }

    @Override
    public void showMigrateToken() {
        fragmentManager.beginTransaction().replace(R.id.activity_fragment_container, MigrateTokenFragment.newInstance(), MigrateTokenFragment.TAG).commit();
    }

    @Override
    public void showLogin() {
        replaceWithLogin(null);
    }

    @Override
    public void showLoginWithArgs(final Record args) {
        replaceWithLogin(args);
    }

    /**
     * Same selection as replaceWithSplash: a non-null Record picks newInstanceWithExtras,
     * otherwise newInstance is used.
     */
    private void replaceWithLogin(Record args) {
        fragmentManager.beginTransaction().replace(R.id.activity_fragment_container,
                Optional.ofNullable(args).map(LoginFragment::newInstanceWithExtras).orElse(LoginFragment.newInstance()),
                LoginFragment.TAG).commit();
    }

    @Override
    public void sendToLoginFragment(final Record args) {
        // Looks up the already added login fragment by its tag and passes args to its login
        // method; if no fragment carries the tag, nothing happens. The cast throws
        // ClassCastException if a fragment of another class holds that tag.
        Optional.ofNullable(LoginFragment.TAG).map(fragmentManager::findFragmentByTag).map(LoginFragment.class::cast)
                .executeIfPresent(fragment -> sendToLogin(args, fragment))
                .executeIfAbsent(() -> this.doNothing());
    }

    private static void sendToLogin(final Record args, final LoginFragment fragment) {
        fragment.login(args);
    }

    @Override
    public void openMain() {
        activity.startActivity(MainActivity.wrapContext(activity));
        activity.finish();
    }

    @Override
    public void openMainWithArgs(Record args) {
        activity.startActivity(MainActivity.createIntent(activity, args));
        activity.finish();
    }

    @Override
    public void showOtp() {
        fragmentManager.beginTransaction().replace(R.id.activity_fragment_container, OTPFragment.newInstance(), OTPFragment.TAG).commit();
    }

    @Override
    public void showMac() {
        // No tag is given, so this fragment cannot be located with findFragmentByTag.
        fragmentManager.beginTransaction().replace(R.id.activity_fragment_container, MACFragment.newInstance()).commit();
    }

    @Override
    public void showConfirmPayment(Record args) {
        // Adding to the back stack makes navigateBack pop back to the previous screen instead of
        // finishing the activity.
        fragmentManager.beginTransaction().replace(R.id.activity_fragment_container, ConfirmPaymentFragment.newInstance(args), ConfirmPaymentFragment.TAG).addToBackStack(null).commit();
    }

    /**
     * Returns true after starting an ACTION_VIEW intent for url, or false when no activity can
     * handle it, which avoids ActivityNotFoundException.
     */
    public boolean openUrlIfResolvable(String url) {
        final Intent urlIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));

        if (canHandleIntent(urlIntent)) {
            activity.startActivity(urlIntent);
            return true;
        }

        return false;
    }

    private boolean canHandleIntent(Intent intent) {
        // The URL counts as resolvable when the package manager lists at least one activity for
        // the intent.
        return !listChecker.isEmpty(activity.getPackageManager().queryIntentActivities(intent, 0));
    }

    @Override
    public void navigateBack() {
        // Entries exist only after the screens that call addToBackStack; from any other screen,
        // going back finishes the activity.
        if (hasBackStack()) {
            fragmentManager.popBackStack();
        } else {
            activity.finish();
        }
    }

    private boolean hasBackStack() {
        return fragmentManager.getBackStackEntryCount() > 0;
    }

    @Override
    public void showHowToGetCodes() {
        // The boolean result is ignored, so a URL that cannot be resolved does nothing visible.
        openUrlIfResolvable(resources.getString(R.string.how_to_get_codes_url));
    }

    @Override
    public void showSettings() {
        fragmentManager.beginTransaction().replace(R.id.activity_fragment_container, SettingsFragment.newInstance(), SettingsFragment.TAG).commit();
    }

    @Override
    public void showChangePin() {
        fragmentManager.beginTransaction().replace(R.id.activity_fragment_container, ChangePINFragment.newInstance(), ChangePINFragment.TAG).addToBackStack(null).commit();
    }

    @Override
    public void showBiometricsToggle() {
        fragmentManager.beginTransaction().replace(R.id.activity_fragment_container, ToggleTokenBiometricsSecurityFragment.newInstance(),
                ToggleTokenBiometricsSecurityFragment.TAG).addToBackStack(null).commit();
    }

    @Override
    public void showPrivacyPolicy() {
        openUrlIfResolvable(resources.getString(R.string.privacy_policy_url));
    }

    @Override
    public void restartPrelogin() {
        activity.startActivity(PreloginActivity.createIntent(activity, true));
        activity.finish();
    }

    @Override
    public void showHelp() {
        openUrlIfResolvable(resources.getString(R.string.do_you_need_help_url));
    }

    @Override
    public void showPreloginSettings() {
        fragmentManager.beginTransaction().replace(R.id.activity_fragment_container, PreloginSettingsFragment.newInstance(), PreloginSettingsFragment.TAG).addToBackStack(null).commit();
    }

    @Override
    public void showMoreInformation() {
        openUrlIfResolvable(resources.getString(R.string.more_information_url));
    }

    /**
     * Each host event is forwarded only when the activity implements ScreenCallbacks and is
     * dropped otherwise; the same check guards the three methods below.
     */
    @Override
    public void onHostEventF() {
        if (hostImplementsCallbacks()) {
            host().onShow();
        }
    }

    @Override
    public void onHostEventG() {
        if (hostImplementsCallbacks()) {
            host().onHide();
        }
    }

    @Override
    public void onHostEventC() {
        if (hostImplementsCallbacks()) {
            host().clear();
        }
    }

    @Override
    public void onHostEventH() {
        if (hostImplementsCallbacks()) {
            host().onDismiss();
        }
    }

    private boolean hostImplementsCallbacks() {
        return activity instanceof ScreenCallbacks;
    }

    /**
     * Call only after hostImplementsCallbacks returns true; otherwise the cast throws
     * ClassCastException.
     */
    private ScreenCallbacks host() {
        return ScreenCallbacks.class.cast(activity);
    }

    /**
     * Empty target for the absent branch in sendToLoginFragment.
     */
    private void doNothing() {
    }

}
