/*
 * Lets the user type a PIN twice on a virtual keypad and passes both entries to the presenter. The
 * keypad listener calls updatePin on every change and onPinEntered when an entry is complete.
 * updatePin stores the digits in pin or confirmPin depending on step, and onPinEntered moves step
 * from PIN to CONFIRM_PIN after the first entry and submits both after the second. Presenter
 * callbacks toggle the loading overlay, open dialogs, or call onPinReset to start over from the
 * first entry.
 */
package hr.telleza.android.credem.ui.main.securebiometrics;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindInt;
import butterknife.BindView;

import hr.telleza.android.credem.di.ActivityComponent2;
import hr.telleza.android.credem.di.BaseFragment;
import hr.telleza.android.credem.di.BasePresenterContract;
import hr.telleza.android.credem.di.DialogFactory2;
import hr.telleza.android.credem.di.EmptyCallbacks;
import hr.telleza.android.credem.di.PinKeypadBuilder;
import hr.telleza.android.credem.di.SecureCharHolder;
import hr.telleza.android.credem.utils.view.FullScreenLoadingView;
import hr.telleza.android.credem.utils.view.SecurePinPlaceholderView;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;
import hr.telleza.android.credem.utils.view.VirtualKeypad;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class ToggleTokenBiometricsSecurityFragment extends BaseFragment implements ToggleTokenBiometricsSecurityContracts.View {

    public static final String TAG = "ToggleTokenBiometricsSecurityFragment";

    @BindView(R.id.fragment_toggle_token_biometrics_pin_label) TextView changePinLabelTextView;
    @BindView(R.id.fragment_toggle_token_biometrics_full_screen_loading_view) FullScreenLoadingView fullScreenLoadingView;
    @BindView(R.id.includeable_toolbar) Toolbar toolbar;
    @BindView(R.id.fragment_toggle_token_biometrics_secure_pin_placeholder_view) SecurePinPlaceholderView securePinPlaceholderView;
    @BindView(R.id.fragment_toggle_token_biometrics_virtual_keypad) VirtualKeypad virtualKeypad;
    /**
     * Both bounds come from integer resources and are handed to the keypad listener in
     * setupKeypad.
     */
    @BindInt(R.integer.max_pin_length) int maxPinLength;
    @BindInt(R.integer.min_pin_length) int minPinLength;

    /**
     * These three fields are package-private so the injector class in this package can assign
     * them; nothing here checks them for null.
     */
    ToggleTokenBiometricsSecurityContracts.Presenter presenter;
    DialogFactory2 dialogFactory;
    ViewVisibilityController loadingHelper;

    /**
     * Selects which holder updatePin writes to. It starts at PIN, and onPinReset is the only place
     * that sets it back.
     */
    private PinStep step = PinStep.PIN;
    private SecureCharHolder pin = SecureCharHolder.of("");
    private SecureCharHolder confirmPin = SecureCharHolder.of("");
    /**
     * Created in setupKeypad and reset on every step change, so it must exist before resetPin
     * runs.
     */
    private PinKeypadBuilder keypadListener;

    public static ToggleTokenBiometricsSecurityFragment newInstance() {
        return new ToggleTokenBiometricsSecurityFragment();
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_secure_token_with_biometrics;
    }

    @Override
    public BasePresenterContract getPresenter() {
        return presenter;
    }

    @Override
    protected void inject(ActivityComponent2 activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        // setupKeypad has to come before resetPin, because resetPin calls keypadListener.reset and
        // the field is null until setupKeypad assigns it.
        setupKeypad();
        resetPin();
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.toggle_token_biometrics_screen_toolbar_title);
    }

    private void setupKeypad() {
        keypadListener = PinKeypadBuilder.Builder.create()
            .minPinLength(minPinLength)
            .maxPinLength(maxPinLength)
            .onRightKeyEnabledChanged(virtualKeypad::setRightKeyEnabled)
            .onPinChanged(this::updatePin)
            .onPinEntered(this::onPinEntered)
            .build();
        virtualKeypad.setOnVirtualKeypadListener(keypadListener);
    }

    /**
     * The received holder replaces the stored one instead of being appended to it, and the dot
     * count follows its length: after three digits, three dots show.
     */
    private void updatePin(SecureCharHolder pin) {
        securePinPlaceholderView.setDotCount(pin.length());
        if (step == PinStep.PIN) {
            this.pin = pin;
        } else {
            this.confirmPin = pin;
        }
    }

    /**
     * Leaves step unchanged, so callers that need to return to the first entry must set step
     * first, as onPinReset does.
     */
    private void resetPin() {
        pin = SecureCharHolder.of("");
        confirmPin = SecureCharHolder.of("");
        securePinPlaceholderView.clearDots();
        changePinLabelTextView.setText(R.string.toggle_token_biometrics_screen_enter_pin_label);
        keypadListener.reset();
    }

    // The first entry switches to confirmation; the second submits both PINs.
    private void onPinEntered() {
        if (step == PinStep.PIN) {
            step = PinStep.CONFIRM_PIN;
            changePinLabelTextView.setText(R.string.toggle_token_biometrics_screen_confirm_pin_label);
            // Clearing the keypad and dots here makes the confirmation start empty while pin keeps
            // the first entry.
            keypadListener.reset();
            securePinPlaceholderView.clearDots();
        } else {
            presenter.confirmPin(pin, confirmPin);
        }
    }

    @Override
    public void showErrorDialog() {
        // The dialog's button calls presenter.onRetry, which calls back onPinReset, so both
        // entries are cleared and step returns to PIN.
        dialogFactory.createPinMismatchDialog(presenter::onRetry).show();
    }

    @Override
    public void onPinReset() {
        step = PinStep.PIN;
        resetPin();
    }

    /**
     * This is the view's Retryable callback, not the presenter's onRetry; the offline dialog it
     * opens runs an empty callback.
     */
    @Override
    public void onRetry() {
        dialogFactory.createOfflineDialog(EmptyCallbacks.emptyRunnable()).show();
    }

    @Override
    public void showLoading() {
        loadingHelper.show(fullScreenLoadingView);
    }

    @Override
    public void hideLoading() {
        loadingHelper.hide(fullScreenLoadingView);
    }

    @Override
    public void showChangePinError() {
        showChangeError();
    }

    @Override
    public void showChangeBiometricsError() {
        showChangeError();
    }

    /**
     * Both change errors open this dialog. It cannot be cancelled, so its only exit is the
     * positive button, which calls presenter.onSuccessAcknowledged, and that in turn resets the
     * entry through onPinReset.
     */
    private void showChangeError() {
        new AlertDialog.Builder(context)
            .setTitle(R.string.toggle_token_biometrics_screen_could_not_change_biometrics_error_dialog_title)
            .setMessage(R.string.toggle_token_biometrics_screen_could_not_change_biometrics_error_dialog_message)
            .setPositiveButton(
                R.string.toggle_token_biometrics_screen_could_not_change_biometrics_error_dialog_positive_button_text,
                dialogFactory.createClickListener(presenter::onSuccessAcknowledged)
            ).setCancelable(false).show();
    }

    private enum PinStep {
        PIN,
        CONFIRM_PIN
    }
}
