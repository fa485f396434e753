/*
 * Screen where a number is typed on a virtual keypad and the MAC computed from it is shown. A
 * PinKeypadBuilder listener holds the typed value. Keypad presses and direct text edits both feed
 * it, and each change comes back through showMacValue, which stores the value and rewrites the
 * text field. Submitting sends the stored value to the presenter, which answers with
 * showCalculatedMac. The fragment then hides the keypad, disables the field and shows the result
 * with a reset button. resetView returns everything to the input state.
 */
package hr.telleza.android.credem.ui.main.mac;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.OnClick;

import hr.telleza.android.credem.di.ActivityComponent2;
import hr.telleza.android.credem.di.AnimationFactory;
import hr.telleza.android.credem.di.BaseFragment;
import hr.telleza.android.credem.di.BasePresenterContract;
import hr.telleza.android.credem.di.DigitsSanitizer;
import hr.telleza.android.credem.di.PinKeypadBuilder;
import hr.telleza.android.credem.di.SecureCharHolder;
import hr.telleza.android.credem.di.StringHelper;
import hr.telleza.android.credem.utils.view.CalculatedCryptoValueView;
import hr.telleza.android.credem.utils.view.SimpleTextWatcher;
import hr.telleza.android.credem.utils.view.VirtualKeypad;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class MACFragment extends BaseFragment implements MacContract.View2 {

    MacContract.Presenter presenter;

    AnimationFactory animationFactory;

    ViewVisibilityController viewHelper;

    StringHelper inputFormatter;

    DigitsSanitizer inputCleaner;

    /**
     * Both lengths come from integer resources through the view binding; the keypad listener gets
     * both, while the text watcher uses only the maximum.
     */
    @BindInt(R.integer.mac_min_input_length)
    int macMinInputLength;

    @BindInt(R.integer.mac_max_input_length)
    int macMaxInputLength;

    @BindView(R.id.fragment_mac_virtual_keypad)
    VirtualKeypad virtualKeypad;

    @BindView(R.id.includeable_toolbar)
    Toolbar toolbar;

    @BindView(R.id.fragment_mac_input_mac_text_view)
    EditText macInputTextView;

    @BindView(R.id.fragment_mac_calculated_crypto_value_view)
    CalculatedCryptoValueView calculatedMacCryptoValueView;

    @BindView(R.id.fragment_mac_reset_button)
    Button resetButton;

    /**
     * Built in setupKeypad, so it is null until onViewCreated; the watcher, sendInitialValue and
     * resetView all call it.
     */
    private PinKeypadBuilder keypadListener;

    /**
     * Starts empty and is replaced on every value change; submitMacInput sends whatever this holds
     * at that moment.
     */
    private SecureCharHolder macValue = SecureCharHolder.of("");
    /**
     * Keeps the keypad listener in step with the text field when the text changes by any route
     * other than the keypad.
     */
    private final class MacInputWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);

            // Cleaned text is passed through truncate with macMaxInputLength before reaching the
            // listener, so the listener never gets a value longer than that truncate allows.
            String inputAmount = s.toString();
            String sanitizedAmount = inputCleaner.sanitize(inputAmount);
            String amount = inputFormatter.truncate(sanitizedAmount, macMaxInputLength);
            keypadListener.setValue(amount);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // When the field holds more than macMaxInputLength characters, the text is set again
            // through truncate; that setText fires this watcher once more with the shorter text.
            if (isOverMaxLength()) {
                String truncatedInput = macInputTextView.getText().toString();
                macInputTextView.setText(inputFormatter.truncate(truncatedInput, macMaxInputLength));
            }
        }

        private boolean isOverMaxLength() {
            return macInputTextView.length() > macMaxInputLength;
        }
    }

    public static MACFragment newInstance() {
        return new MACFragment();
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
    protected Integer getLayoutId() {
        return R.layout.fragment_mac;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar();
        setupCalculatedValueView();
        setupKeypad();
        bindKeypad();
        setupInputField();
        sendInitialValue();
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.mac_screen_toolbar_title);
        toolbar.setNavigationIcon(R.drawable.btn_menu);
        // Navigation clicks go to presenter.onSuccessAcknowledged.
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View view) {
        // The navigation icon opens the menu through the presenter's router.
        presenter.onSuccessAcknowledged();
    }

    private void setupCalculatedValueView() {
        calculatedMacCryptoValueView.setLabelText(R.string.mac_screen_calculated_crypto_value_label);
        // A click on the value view passes the MAC to presenter.copyMac, which copies it and
        // answers with showMacCopied.
        calculatedMacCryptoValueView.setListener(presenter::copyMac);
    }

    private void setupKeypad() {
        // The listener enables the keypad's right key through setRightKeyEnabled, reports each
        // value to showMacValue and calls submitMacInput on submit.
        keypadListener = PinKeypadBuilder.Builder.create()
            .setRightKeyListener(virtualKeypad::setRightKeyEnabled)
            .setMinLength(macMinInputLength)
            .setMaxLength(macMaxInputLength)
            .onValueChanged(this::showMacValue)
            .onSubmit(this::submitMacInput)
            .build();
    }

    private void bindKeypad() {
        virtualKeypad.setOnVirtualKeypadListener(keypadListener);
    }

    private void setupInputField() {
        viewHelper.suppressSoftInput(macInputTextView);
        macInputTextView.addTextChangedListener(new MacInputWatcher());
        macInputTextView.requestFocus();
    }

    private void sendInitialValue() {
        // Pushes the stored value, empty on a fresh fragment, into the listener, so the field
        // starts from the listener's value.
        keypadListener.setValue(macValue.toString());
    }

    /**
     * After rewriting the text, the cursor goes to its end, so the next character is added after
     * the existing ones.
     */
    private void showMacValue(SecureCharHolder macValue) {
        this.macValue = macValue;
        macInputTextView.setText(macValue.toString());
        macInputTextView.setSelection(macValue.length());
    }

    private void submitMacInput() {
        // Sends the last value seen by showMacValue, not the field's text.
        presenter.onMacInputChanged(macValue);
    }

    @Override
    public void resetView() {
        clearKeypad();
        clearMacValue();
        resetInputView();
        showInputState();
    }

    private void clearKeypad() {
        keypadListener.clear();
    }

    private void clearMacValue() {
        macValue = SecureCharHolder.of("");
    }

    private void resetInputView() {
        macInputTextView.setText("");
        macInputTextView.setBackgroundResource(R.color.mac_screen_input_text_view_default_background_color);
        macInputTextView.setEnabled(true);
        macInputTextView.requestFocus();
    }

    private void showInputState() {
        // Input state shows the keypad and hides the result view and reset button; showResultState
        // does the reverse.
        viewHelper.show(virtualKeypad);
        viewHelper.hide(calculatedMacCryptoValueView, resetButton);
    }

    @Override
    public void showCalculatedMac(String mac) {
        // The screen switches to the result state before the MAC is written into the value view.
        showResultState();
        displayMac(mac);
    }

    private void showResultState() {
        viewHelper.hide(virtualKeypad);
        viewHelper.show(calculatedMacCryptoValueView, resetButton);
        // The field stays disabled while the MAC is shown; resetInputView enables it again.
        macInputTextView.setEnabled(false);
        // Each view gets its own animation object from the factory.
        calculatedMacCryptoValueView.startAnimation(animationFactory.createAnimation());
        resetButton.startAnimation(animationFactory.createAnimation());
    }

    private void displayMac(String mac) {
        macInputTextView.setBackgroundResource(R.color.mac_screen_input_text_view_calculated_mac_background_color);
        calculatedMacCryptoValueView.setValueText(mac);
    }

    @Override
    public void showMacCopied() {
        showMessage(R.string.mac_screen_mac_copied_to_clipboard);
    }

    @OnClick(R.id.fragment_mac_reset_button)
    void onResetButtonClicked() {
        presenter.onResetClicked();
    }
}
