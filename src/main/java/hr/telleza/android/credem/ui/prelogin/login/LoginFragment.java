/*
 * Shows the PIN login screen. A virtual keypad feeds a PIN builder, dots mirror the PIN length,
 * and a biometrics popup, a loading overlay and several dialogs appear when the presenter asks for
 * them. Menu clicks, PIN submission, biometrics cancel and dialog buttons all go to the injected
 * presenter. An optional Record passed through newInstanceWithExtras reaches the presenter in
 * onCreate. Bound view fields are set by LoginFragment_ViewBinding, and presenter, dialogFactory
 * and viewVisibility are set by LoginFragmentInjector.
 */
package hr.telleza.android.credem.ui.prelogin.login;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindInt;
import butterknife.BindView;

import com.annimon.stream.Optional;

import hr.telleza.android.credem.di.ActivityComponent2;
import hr.telleza.android.credem.di.BaseFragment;
import hr.telleza.android.credem.di.BasePresenterContract;
import hr.telleza.android.credem.di.DialogFactory2;
import hr.telleza.android.credem.di.EmptyCallbacks;
import hr.telleza.android.credem.di.Record;
import hr.telleza.android.credem.di.PinKeypadBuilder;
import hr.telleza.android.credem.di.SecureCharHolder;
import hr.telleza.android.credem.ui.prelogin.login.LoginContract.LoginPresenterContract;
import hr.telleza.android.credem.ui.prelogin.login.LoginContract.LoginView;
import hr.telleza.android.credem.utils.view.BiometricsPopupView;
import hr.telleza.android.credem.utils.view.FullScreenLoadingView;
import hr.telleza.android.credem.utils.view.SecurePinPlaceholderView;
import hr.telleza.android.credem.utils.view.VirtualKeypad;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class LoginFragment extends BaseFragment implements LoginView {
    public static final String TAG = LoginFragment.class.getSimpleName();

    LoginPresenterContract presenter;
    DialogFactory2 dialogFactory;
    ViewVisibilityController viewVisibility;

    @BindView(R.id.includeable_toolbar) Toolbar toolbar;
    @BindView(R.id.fragment_login_secure_pin_placeholder_view) SecurePinPlaceholderView securePinPlaceholderView;
    @BindView(R.id.fragment_login_fingerprint_message_text_view) TextView fingerprintMessageTextView;
    @BindView(R.id.fragment_login_fingerprint_icon_image_view) ImageView fingerprintIconImageView;
    @BindView(R.id.fragment_login_virtual_keypad) VirtualKeypad virtualKeypad;
    @BindInt(R.integer.min_pin_length) int minPinLength;
    @BindInt(R.integer.max_pin_length) int maxPinLength;
    @BindView(R.id.fragment_login_full_screen_loading_view) FullScreenLoadingView fullScreenLoadingView;
    @BindView(R.id.fragment_login_biometrics_popup_view) BiometricsPopupView biometricsPopupView;

    private PinKeypadBuilder pinKeypadController;
    /**
     * Holds the latest PIN the builder reported and stays empty until the first change. Submitting
     * before then sends nothing to the presenter.
     */
    private Optional<SecureCharHolder> currentPin = Optional.empty();

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /**
     * "key_extras" must match the key getExtras reads. The Record is wrapped in LoginArguments so
     * the Bundle can hold it as a Parcelable.
     */
    public static LoginFragment newInstanceWithExtras(final Record loginPayload){
        final Bundle bundle = new Bundle();
        bundle.putParcelable("key_extras", new LoginArguments(loginPayload));
        final LoginFragment fragment = new LoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindExtras();
    }

    /**
     * With newInstance there are no arguments, so the chain stops at ofNullable and onArgsReceived
     * is never called. A bundle without "key_extras" makes getParcelable return null, and map then
     * yields empty. The bound reference presenter::onArgsReceived is evaluated in every case, so
     * presenter must already be injected or a NullPointerException is thrown.
     */
    private void bindExtras() {
        Optional.ofNullable(getArguments())
                .map(LoginFragment::getExtras)
                .map(LoginArguments.class::cast)
                .map(LoginFragment::extractArgs)
                .ifPresent(presenter::onArgsReceived);
    }

    private static Object getExtras(final Bundle bundle) {
        return bundle.getParcelable("key_extras");
    }

    private static Record extractArgs(final LoginArguments args) {
        return args.payload;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public BasePresenterContract getPresenter() {
        return presenter;
    }

    @Override
    protected void inject(final ActivityComponent2 component) {
        component.inject(this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        setupPinKeypad();
        setupBiometrics();
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.login_screen_toolbar_title);
        toolbar.inflateMenu(R.menu.login_menu);
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
    }

    /**
     * Returns true only for the settings item, which marks the click as consumed. Any other item
     * returns false and is left unhandled.
     */
    public boolean onMenuItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.settings_menu_item) {
            presenter.onSettingsClicked();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The bound min and max PIN lengths are passed to the builder. Each PIN change goes to
     * onPinChanged, the keypad's setRightKeyEnabled is given as the right-key listener, and
     * submitPin runs on submit. The builder then becomes the keypad's listener.
     */
    private void setupPinKeypad() {
        pinKeypadController = PinKeypadBuilder.Builder.create()
                .minLength(minPinLength)
                .maxLength(maxPinLength)
                .rightKeyListener(virtualKeypad::setRightKeyEnabled)
                .pinListener(this::onPinChanged)
                .onSubmit(this::submitPin)
                .build();

        virtualKeypad.setOnVirtualKeypadListener(pinKeypadController);
    }

    /**
     * Keeps the PIN for submitPin and draws one dot per character, so a 4-character PIN shows 4
     * dots.
     */
    private void onPinChanged(final SecureCharHolder pin) {
        this.currentPin = Optional.of(pin);
        securePinPlaceholderView.setDotCount(pin.length());
    }

    private void submitPin() {
        currentPin.ifPresent(presenter::onPinEntered);
    }

    private void setupBiometrics() {
        biometricsPopupView.setBiometricsPopupViewListener(presenter::onBiometricsCancelled);
    }

    @Override
    public void showLoading() {
        viewVisibility.show(fullScreenLoadingView);
    }

    @Override
    public void hideLoading() {
        viewVisibility.hide(fullScreenLoadingView);
    }

    /**
     * Uses the same offline dialog as showRetryDialog, but its callback does nothing.
     */
    @Override
    public void showErrorDialog() {
        dialogFactory.createOfflineDialog(EmptyCallbacks.emptyRunnable())
                .show();
    }

    /**
     * The callback reaches presenter.onRetryClicked, which in LoginPresenter reruns the biometrics
     * availability check.
     */
    @Override
    public void showRetryDialog() {
        dialogFactory.createOfflineDialog(presenter::onRetryClicked)
                .show();
    }

    /**
     * Clears the dots and resets the builder before showing the dialog, so the next attempt starts
     * from an empty PIN.
     */
    @Override
    public void showAccessDenied() {
        securePinPlaceholderView.clearDots();
        pinKeypadController.reset();
        showTimeSyncErrorDialog();
    }

    /**
     * The dialog is non-cancelable, so the user must pick a button. "Try again" reaches
     * onSuccessAcknowledged and "more information" reaches onMoreInfoClicked.
     */
    private void showTimeSyncErrorDialog() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.access_error)
                .setMessage(R.string.login_screen_time_sync_error_message)
                .setPositiveButton(R.string.try_again, dialogFactory.createClickListener(presenter::onSuccessAcknowledged))
                .setNegativeButton(R.string.more_information, dialogFactory.createClickListener(presenter::onMoreInfoClicked))
                .setCancelable(false)
                .show();
    }

    @Override
    public void showBiometricsPopup() {
        viewVisibility.fadeIn(biometricsPopupView);
    }

    @Override
    public void hideBiometricsPopup() {
        viewVisibility.fadeOut(biometricsPopupView);
    }

    /**
     * Non-cancelable, with a single OK button whose listener comes from getNoOpClickListener.
     */
    @Override
    public void showBiometricsLockoutDialog() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.attention)
                .setMessage(R.string.login_screen_biometrics_lockout_alert_dialog_message)
                .setPositiveButton(R.string.ok, dialogFactory.getNoOpClickListener())
                .setCancelable(false)
                .show();
    }

    @Override
    public void showBiometricsError() {
        biometricsPopupView.showError(true);
    }

    /**
     * Non-cancelable; its only button leads to onTokenDeletedConfirmed.
     */
    @Override
    public void showTokenDeletedDialog() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.login_screen_token_deleted_message_alert_dialog_title)
                .setMessage(R.string.login_screen_token_locked_error_message)
                .setPositiveButton(R.string.login_screen_token_deleted_message_alert_dialog_positive_button_text,
                        dialogFactory.createClickListener(presenter::onTokenDeletedConfirmed))
                .setCancelable(false)
                .show();
    }

    /**
     * Supplies a payload to an already created fragment. In LoginPresenter this replaces any
     * payload received earlier through onArgsReceived.
     */
    public void login(Record payload){
        presenter.login(payload);
    }
}
