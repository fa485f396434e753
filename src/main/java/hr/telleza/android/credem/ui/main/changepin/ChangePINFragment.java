/*
 * Collects the old PIN, the new PIN and its confirmation on one virtual keypad, in three steps
 * held in pinStep. Each keypad change updates the dots and the holder for the current step. A
 * finished entry moves to the next step, or on the last step passes all three holders to the
 * presenter. The presenter answers with loading toggles, non-cancelable dialogs, or resetToNewPin,
 * which keeps the old PIN and starts again at new-PIN entry.
 */
package hr.telleza.android.credem.ui.main.changepin;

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

public final class ChangePINFragment extends BaseFragment implements ChangePINContract.ChangePINView {

    public static final String TAG = ChangePINFragment.class.getSimpleName();

    @BindView(R.id.includeable_toolbar) Toolbar toolbar;
    @BindView(R.id.fragment_change_pin_label) TextView changePinLabelTextView;
    @BindView(R.id.fragment_change_pin_secure_pin_placeholder_view) SecurePinPlaceholderView securePinPlaceholderView;
    @BindView(R.id.fragment_change_pin_virtual_keypad) VirtualKeypad virtualKeypad;
    /**
     * setupKeypad passes these limits to the keypad builder, so they must already be bound when
     * onViewCreated runs.
     */
    @BindInt(R.integer.min_pin_length) int minPinLength;
    @BindInt(R.integer.max_pin_length) int maxPinLength;
    @BindView(R.id.fragment_change_pin_full_screen_loading_view) FullScreenLoadingView fullScreenLoadingView;

    /**
     * These three fields are set from outside by ChangePINFragmentInjector, which is why they are
     * package-private; none is checked for null before use.
     */
    ChangePINContract.ChangePINPresenter presenter;
    ViewVisibilityController loadingController;
    DialogFactory2 dialogs;

    /**
     * Created in setupKeypad, and reset by resetPinEntry, advancePinStep and resetToNewPin. For
     * that reason onViewCreated must call setupKeypad before resetPinEntry.
     */
    private PinKeypadBuilder keypadListener;

    /**
     * Chooses which holder updatePinDots writes and what advancePinStep does next. It only moves
     * forward, except that resetPinEntry sets it back to OLD_PIN and resetToNewPin to NEW_PIN.
     */
    private PinStep pinStep = PinStep.OLD_PIN;

    /**
     * Each holder starts empty, so every step's field is non-null before anything is typed into
     * it.
     */
    private SecureCharHolder oldPin = SecureCharHolder.of("");
    private SecureCharHolder newPin = SecureCharHolder.of("");
    private SecureCharHolder confirmPin = SecureCharHolder.of("");

    private enum PinStep {
        OLD_PIN,
        NEW_PIN,
        CONFIRM_NEW_PIN
    }

    public static ChangePINFragment newInstance() {
        return new ChangePINFragment();
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_change_pin;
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
    public void onViewCreated(
            final View view,
            final Bundle savedState
    ) {
        super.onViewCreated(view, savedState);

        setupToolbar();
        setupKeypad();
        resetPinEntry();
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.change_pin_screen_toolbar_title);
    }

    private void setupKeypad() {
        final ChangePINFragment fragment = ChangePINFragment.this;

        // The builder gets the configured length range. It forwards right-key enablement straight
        // to the keypad, reports the current PIN to updatePinDots on each change, and calls
        // advancePinStep when an entry is finished.
        final PinKeypadBuilder builder = PinKeypadBuilder.Builder.create()
                .minLength(minPinLength)
                .maxLength(maxPinLength)
                .onRightKeyStateChanged(virtualKeypad::setRightKeyEnabled)
                .onPinChanged(pin -> {
                    fragment.updatePinDots(pin);
                })
                .onPinEntered(() -> {
                    fragment.advancePinStep();
                })
                .build();

        this.keypadListener = builder;

        virtualKeypad.setOnVirtualKeypadListener(keypadListener);
    }

    /**
     * The field is replaced, not added to, and the dot count is the holder's length. For example,
     * three digits typed during NEW_PIN show three dots, and newPin holds those three.
     */
    private void updatePinDots(final SecureCharHolder pin) {
        securePinPlaceholderView.setDotCount(pin.length());
        if (pinStep == PinStep.OLD_PIN) {
            oldPin = pin;
        } else if (pinStep == PinStep.NEW_PIN) {
            newPin = pin;
        } else {
            confirmPin = pin;
        }
    }

    /**
     * Clears all three PINs and the keypad, and returns pinStep to OLD_PIN so it matches the label.
     */
    private void resetPinEntry() {
        pinStep = PinStep.OLD_PIN;
        oldPin = SecureCharHolder.of("");
        newPin = SecureCharHolder.of("");
        confirmPin = SecureCharHolder.of("");

        changePinLabelTextView.setText(R.string.change_pin_screen_enter_old_pin_label_text);
        securePinPlaceholderView.clearDots();
        keypadListener.reset();
    }

    /**
     * The first two steps switch the label and clear the keypad and dots, so the next PIN starts
     * from zero; the PIN just entered stays in its field. The confirm step changes no state here.
     */
    private void advancePinStep() {
        if (pinStep == PinStep.OLD_PIN) {
            pinStep = PinStep.NEW_PIN;
            changePinLabelTextView.setText(R.string.change_pin_screen_enter_new_pin_label_text);
            keypadListener.reset();
            securePinPlaceholderView.clearDots();
        } else if (pinStep == PinStep.NEW_PIN) {
            pinStep = PinStep.CONFIRM_NEW_PIN;
            changePinLabelTextView.setText(R.string.change_pin_screen_enter_confirm_new_pin_label_text);
            keypadListener.reset();
            securePinPlaceholderView.clearDots();
        } else {
            // pinStep stays CONFIRM_NEW_PIN, so the screen stays on confirmation until
            // resetToNewPin runs or the presenter navigates away.
            presenter.submitPinChange(oldPin, newPin, confirmPin);
        }
    }

    @Override
    public void showPinMismatch() {
        final ChangePINFragment fragment = ChangePINFragment.this;
        // The dialog's callback goes through the presenter, which answers with resetToNewPin, so
        // after a mismatch only the new PIN and its confirmation are asked for again.
        dialogs.createPinMismatchDialog(fragment::retryPinChange).show();
    }

    private void retryPinChange() {
        presenter.restartPinEntry();
    }

    @Override
    public void showPinChangeSuccess() {
        // The dialog can't be cancelled, so its button, which calls onSuccessAcknowledged, is the
        // only way out.
        new AlertDialog.Builder(context)
                .setTitle(R.string.change_pin_screen_pin_changed_successful_dialog_title)
                .setPositiveButton(R.string.change_pin_screen_pin_changed_successful_dialog_positive_button_text, dialogs.createClickListener(presenter::onSuccessAcknowledged))
                .setCancelable(false)
                .show();
    }

    @Override
    public void showLoading() {
        loadingController.show(fullScreenLoadingView);
    }

    @Override
    public void hideLoading() {
        loadingController.hide(fullScreenLoadingView);
    }

    @Override
    public void showGenericError() {
        // The offline dialog gets a no-op callback, so dismissing it leaves the current step and
        // all PIN holders as they are.
        dialogs.createOfflineDialog(EmptyCallbacks.emptyRunnable()).show();
    }

    @Override
    public void showPinChangeFailed() {
        // Both failure dialogs leave PIN state here untouched and pass their button to the
        // presenter, which decides the navigation.
        new AlertDialog.Builder(context)
                .setTitle(R.string.attention)
                .setMessage(R.string.change_pin_screen_pin_change_failed_dialog_error_message)
                .setPositiveButton(R.string.ok, dialogs.createClickListener(presenter::onFailureRetry))
                .setCancelable(false)
                .show();
    }

    @Override
    public void showMaxTriesReached() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.attention)
                .setMessage(R.string.change_pin_screen_pin_failed_to_change_due_to_max_tries)
                .setPositiveButton(R.string.ok, dialogs.createClickListener(presenter::onMaxTriesRetry))
                .setCancelable(false)
                .show();
    }

    @Override
    public void resetToNewPin() {
        pinStep = PinStep.NEW_PIN;
        newPin = SecureCharHolder.of("");
        confirmPin = SecureCharHolder.of("");

        changePinLabelTextView.setText(R.string.change_pin_screen_enter_new_pin_label_text);
        securePinPlaceholderView.clearDots();
        keypadListener.reset();
    }

}
