/*
 * Shows the token-migration screen as an introduction with a proceed button, then as a
 * keypad-driven PIN flow whose position is held in pinFlowType and pinStep. The presenter starts a
 * flow through showOldPinFlow or showNewPinOnlyFlow, which clear the stored PINs and set the first
 * step. Keypad edits go into the holder for the current step, and each submit moves to the next
 * step until the repeat entry, whose submit hands the collected PINs to the presenter. Loading,
 * failure and mismatch feedback appear only when the presenter calls for them.
 */
package hr.telleza.android.credem.ui.prelogin.migratetoken;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.OnClick;

import hr.telleza.android.credem.utils.view.FullScreenLoadingView;
import hr.telleza.android.credem.utils.view.SecurePinPlaceholderView;
import hr.telleza.android.credem.utils.view.VirtualKeypad;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;
import hr.telleza.android.credem.di.BaseFragment;
import hr.telleza.android.credem.di.BasePresenterContract;
import hr.telleza.android.credem.di.DialogFactory2;
import hr.telleza.android.credem.di.EmptyCallbacks;
import hr.telleza.android.credem.di.ActivityComponent2;
import hr.telleza.android.credem.di.PinKeypadBuilder;
import hr.telleza.android.credem.di.PinKeypadBuilder.Builder;
import hr.telleza.android.credem.di.SecureCharHolder;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class MigrateTokenFragment extends BaseFragment implements MigrateTokenContract.MigrateTokenView {

    public static final String TAG = "MigrateTokenFragment";

    @BindView(R.id.includeable_toolbar)
    Toolbar toolbar;
    @BindView(R.id.fragment_migrate_token_wheel_image_view)
    ImageView wheelImageView;
    @BindView(R.id.fragment_migrate_token_introduction_title)
    TextView introductionTitle;
    @BindView(R.id.fragment_migrate_token_introduction_message)
    TextView introductionMessage;
    @BindView(R.id.fragment_migrate_token_proceed_button)
    Button proceedButton;
    @BindView(R.id.fragment_migrate_token_enter_pin_flow_container)
    ViewGroup pinFlowContainer;
    @BindView(R.id.fragment_migrate_token_pin_label)
    TextView pinLabel;
    @BindView(R.id.fragment_migrate_token_secure_pin_placeholder_view)
    SecurePinPlaceholderView securePinPlaceholderView;
    @BindView(R.id.fragment_migrate_token_virtual_keypad)
    VirtualKeypad virtualKeypad;
    @BindView(R.id.fragment_migrate_full_screen_loading_view)
    FullScreenLoadingView fullScreenLoadingView;
    @BindInt(R.integer.min_pin_length)
    int minPinLength;
    @BindInt(R.integer.max_pin_length)
    int maxPinLength;

    /**
     * Assigned by MigrateTokenFragmentInjector, so these stay package-private and are null until
     * injection has run.
     */
    MigrateTokenContract.MigrateTokenPresenterContract presenter;

    DialogFactory2 dialogs;

    ViewVisibilityController viewHelper;

    /**
     * Created only in setupPinKeypad; clearPinEntry and resetPinState call reset on it, so neither
     * may run before onViewCreated.
     */
    private PinKeypadBuilder pinKeypadListener;

    /**
     * Holders for the three entries; onPinChanged replaces whichever one matches pinStep, and
     * resetPinState swaps in fresh holders.
     */
    private SecureCharHolder oldPin = SecureCharHolder.of("");
    private SecureCharHolder newPin = SecureCharHolder.of("");
    private SecureCharHolder newPinRepeat = SecureCharHolder.of("");

    /**
     * These defaults describe the old-PIN flow until the presenter calls showOldPinFlow or
     * showNewPinOnlyFlow, which set both values explicitly.
     */
    private PinStep pinStep = PinStep.ENTERING_OLD_PIN;
    private PinFlowType pinFlowType = PinFlowType.OLD_PIN_AND_NEW_PIN;

    public static MigrateTokenFragment newInstance() {
        return new MigrateTokenFragment();
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_migrate_token;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar();
        setupPinKeypad();
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.migrate_token_screen_toolbar_title);
    }

    private void setupPinKeypad() {
        // The builder is given the length range, reports each edit through onPinChanged and each
        // submit through onPinSubmitted, and toggles the keypad's right key when it reports a
        // change in the enabled state.
        pinKeypadListener = Builder.create()
                .minLength(minPinLength)
                .maxLength(maxPinLength)
                .onPinChanged(pin -> MigrateTokenFragment.this.onPinChanged(pin))
                .onPinSubmitted(() -> MigrateTokenFragment.this.onPinSubmitted())
                .onRightKeyEnabledChanged(virtualKeypad::setRightKeyEnabled)
                .build();

        virtualKeypad.setOnVirtualKeypadListener(pinKeypadListener);
    }

    /**
     * The dot count is set from the length of the received entry, so the matching holder is
     * replaced rather than appended to; for example, a third digit in the new-PIN step leaves
     * newPin holding that entry and shows three dots.
     */
    private void onPinChanged(SecureCharHolder pin) {
        if (pinStep == PinStep.ENTERING_OLD_PIN) {
            oldPin = pin;
        } else if (pinStep == PinStep.ENTERING_NEW_PIN) {
            newPin = pin;
        } else if (pinStep == PinStep.ENTERING_NEW_PIN_REPEAT) {
            newPinRepeat = pin;
        }

        securePinPlaceholderView.setDotCount(pin.length());
    }

    /**
     * Advances one step per submit: in the old-PIN flow the submits go old, new, repeat, and the
     * third calls submitOldAndNewPin; the new-PIN-only flow starts at the new step, so its second
     * submit calls submitNewPin. Each label depends on the flow type because each flow has its own
     * prompt strings.
     */
    private void onPinSubmitted() {
        if (pinStep == PinStep.ENTERING_OLD_PIN) {
            pinStep = PinStep.ENTERING_NEW_PIN;
            pinLabel.setText(pinFlowType == PinFlowType.OLD_PIN_AND_NEW_PIN
                    ? R.string.migrate_token_pin_label_enter_new_pin
                    : R.string.migrate_token_pin_label_new_pin_only_flow_enter_pin);
            clearPinEntry();
        } else if (pinStep == PinStep.ENTERING_NEW_PIN) {
            pinStep = PinStep.ENTERING_NEW_PIN_REPEAT;
            pinLabel.setText(pinFlowType == PinFlowType.OLD_PIN_AND_NEW_PIN
                    ? R.string.migrate_token_pin_label_confirm_new_pin
                    : R.string.migrate_token_pin_label_new_pin_only_flow_confirm_pin);
            clearPinEntry();
        } else if (pinStep == PinStep.ENTERING_NEW_PIN_REPEAT) {
            if (pinFlowType == PinFlowType.OLD_PIN_AND_NEW_PIN) {
                presenter.submitOldAndNewPin(oldPin, newPin, newPinRepeat);
            } else {
                presenter.submitNewPin(newPin, newPinRepeat);
            }
        }
    }

    /**
     * Clears the keypad and dots between steps while keeping the PINs already collected.
     */
    private void clearPinEntry() {
        pinKeypadListener.reset();
        securePinPlaceholderView.clearDots();
    }

    @Override
    public BasePresenterContract getPresenter() {
        return presenter;
    }

    @Override
    protected void inject(ActivityComponent2 component) {
        component.inject(this);
    }

    @Override
    public void showPinSetMessage() {
        showIntroduction();
        introductionMessage.setText(R.string.migrate_message_pin_set);
    }

    @Override
    public void showNoPinSetMessage() {
        showIntroduction();
        introductionMessage.setText(R.string.migrate_message_no_pin_set);
    }

    /**
     * Only shows the introduction views; it does not hide the PIN flow container or the keypad.
     */
    private void showIntroduction() {
        viewHelper.show(wheelImageView, introductionTitle, introductionMessage, proceedButton);
    }

    /**
     * Resets before setting the step, so earlier entries are dropped and the keypad starts cleared
     * for the old PIN.
     */
    @Override
    public void showOldPinFlow() {
        showPinFlow();
        resetPinState();
        pinFlowType = PinFlowType.OLD_PIN_AND_NEW_PIN;
        pinStep = PinStep.ENTERING_OLD_PIN;
        pinLabel.setText(R.string.migrate_token_pin_label_enter_old_pin);
    }

    @Override
    public void showNewPinOnlyFlow() {
        showPinFlow();
        resetPinState();
        pinFlowType = PinFlowType.NEW_PIN_ONLY;
        pinStep = PinStep.ENTERING_NEW_PIN;
        pinLabel.setText(R.string.migrate_token_pin_label_new_pin_only_flow_enter_pin);
    }

    private void showPinFlow() {
        viewHelper.hide(wheelImageView, introductionTitle, introductionMessage, proceedButton);
        viewHelper.show(pinFlowContainer, virtualKeypad);
    }

    /**
     * Unlike clearPinEntry, this also discards all three stored entries, so a restarted flow
     * cannot reuse PINs from an earlier attempt.
     */
    private void resetPinState() {
        oldPin = SecureCharHolder.of("");
        newPin = SecureCharHolder.of("");
        newPinRepeat = SecureCharHolder.of("");
        pinKeypadListener.reset();
        securePinPlaceholderView.clearDots();
    }

    @Override
    public void showMigrationFailure() {
        showMigrationFailedAlert();
    }

    /**
     * The dialog cannot be cancelled by back or by an outside touch, so the user must press its
     * button, whose listener does nothing beyond the dialog closing.
     */
    private void showMigrationFailedAlert() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.attention)
                .setMessage(R.string.migrate_token_screen_migration_failed_dialog_message)
                .setPositiveButton(R.string.migrate_token_screen_migration_failed_dialog_positive_button_text,
                        dialogs.getNoOpClickListener())
                .setCancelable(false)
                .show();
    }

    @Override
    public void showErrorDialog() {
        // The mismatch dialog gets an empty runnable, so dismissing it triggers nothing here; the
        // presenter restarts the flow on its own.
        dialogs.createPinMismatchDialog(EmptyCallbacks.emptyRunnable()).show();
    }

    @Override
    public void showLoading() {
        viewHelper.show(fullScreenLoadingView);
    }

    @Override
    public void hideLoading() {
        viewHelper.hide(fullScreenLoadingView);
    }

    /**
     * Back is consumed once the old-PIN flow is past its first step, or once the new-PIN-only flow
     * reaches its repeat step, and the presenter then restarts PIN entry; for example,
     * NEW_PIN_ONLY at ENTERING_NEW_PIN falls through to the base handling.
     */
    @Override
    public boolean handleBackPress() {
        if (pinFlowType == PinFlowType.OLD_PIN_AND_NEW_PIN && pinStep != PinStep.ENTERING_OLD_PIN) {
            presenter.onSuccessAcknowledged();
            return true;
        }
        if (pinFlowType == PinFlowType.NEW_PIN_ONLY && pinStep == PinStep.ENTERING_NEW_PIN_REPEAT) {
            presenter.onSuccessAcknowledged();
            return true;
        }
        return super.handleBackPress();
    }

    private enum PinFlowType {
        OLD_PIN_AND_NEW_PIN,
        NEW_PIN_ONLY
    }

    private enum PinStep {
        ENTERING_OLD_PIN,
        ENTERING_NEW_PIN,
        ENTERING_NEW_PIN_REPEAT
    }

    @OnClick(R.id.fragment_migrate_token_proceed_button)
    void onProceedButtonClicked() {
        presenter.onProceed();
    }
}
