/*
 * Runs an activation flow: enter an activation code, see a welcome screen, then enter a PIN twice
 * before everything is submitted to the presenter. One VirtualKeypad is shared by two
 * PinKeypadBuilder listeners, one for the code and one for the PIN, and the fragment swaps which
 * listener is attached as the flow changes screens. Typed text in the code field is reduced to
 * digits and cut to the code length before it goes into the code keypad listener. pinStep decides
 * whether PIN input fills initPinValue or repeatPinValue, and the presenter drives the screen
 * through the View2 callbacks.
 */
package hr.telleza.android.credem.ui.prelogin.activate;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.OnClick;

import hr.telleza.android.credem.di.ActivityComponent2;
import hr.telleza.android.credem.di.BaseFragment;
import hr.telleza.android.credem.di.BasePresenterContract;
import hr.telleza.android.credem.di.DialogFactory2;
import hr.telleza.android.credem.di.DigitsSanitizer;
import hr.telleza.android.credem.di.EmptyCallbacks;
import hr.telleza.android.credem.di.PinKeypadBuilder;
import hr.telleza.android.credem.di.SecureCharHolder;
import hr.telleza.android.credem.di.StringHelper;
import hr.telleza.android.credem.utils.view.FullScreenLoadingView;
import hr.telleza.android.credem.utils.view.SecurePinPlaceholderView;
import hr.telleza.android.credem.utils.view.SimpleTextWatcher;
import hr.telleza.android.credem.utils.view.VirtualKeypad;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class ActivateFragment extends BaseFragment implements ActivateContract.View2 {

	/**
	 * INIT_PIN collects the first PIN entry and REPEAT_PIN collects the confirmation.
	 */
	private enum PinStep {
		INIT_PIN,
		REPEAT_PIN;
	}

	public static final String TAG = "ActivateFragment";

	@BindView(R.id.includeable_toolbar) Toolbar toolbar;

	@BindView(R.id.fragment_activate_welcome_screen_container) FrameLayout welcomeScreenContainer;

	@BindView(R.id.fragment_activate_activation_code_flow_container) ViewGroup activationCodeFlowContainer;
	@BindView(R.id.fragment_activate_activation_code_text_view) EditText activationCodeEditText;

	@BindView(R.id.fragment_activate_enter_pin_flow_container) ViewGroup pinFlowContainer;
	@BindView(R.id.fragment_activate_secure_pin_label) TextView pinLabel;
	@BindView(R.id.fragment_activate_secure_confirm_pin_label) TextView confirmPinLabel;
	@BindView(R.id.fragment_activate_secure_pin_placeholder_view) SecurePinPlaceholderView securePinPlaceholderView;
	@BindView(R.id.fragment_activate_how_to_get_codes_text_view) TextView howToGetCodesTextView;
	@BindView(R.id.fragment_activate_where_to_find_pin_text_view) TextView whereToFindPinTextView;
	@BindView(R.id.fragment_activate_virtual_keypad) VirtualKeypad virtualKeypad;
	@BindView(R.id.fragment_activate_full_screen_loading_view) FullScreenLoadingView fullScreenLoadingView;

	/**
	 * These three values are read from integer resources by ActivateFragment_ViewBinding.
	 */
	@BindInt(R.integer.min_pin_length) int minPinLength;
	@BindInt(R.integer.max_pin_length) int maxPinLength;
	@BindInt(R.integer.full_activation_code_length) int activationCodeLength;

	/**
	 * These five fields are set through ActivateFragmentInjector and must be in place before
	 * onViewCreated, which uses viewToggler at once.
	 */
	ActivateContract.Presenter presenter;
	DialogFactory2 dialogFactory;
	StringHelper activationCodeFormatter;
	DigitsSanitizer activationCodeNormalizer;
	ViewVisibilityController viewToggler;

	/**
	 * Both listeners are built once in onViewCreated; the keypad holds only one of them at a time.
	 */
	private PinKeypadBuilder activationCodeKeypadListener;
	private PinKeypadBuilder pinKeypadListener;

	/**
	 * The values start empty so that length checks and resets work before any input arrives.
	 */
	private SecureCharHolder activationCodeValue = SecureCharHolder.of("");
	private SecureCharHolder initPinValue = SecureCharHolder.of("");
	private SecureCharHolder repeatPinValue = SecureCharHolder.of("");

	/**
	 * Starts at INIT_PIN, and resetPinState sets it back there.
	 */
	private PinStep pinStep = PinStep.INIT_PIN;

	public static ActivateFragment newInstance() {
		return new ActivateFragment();
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.fragment_activate;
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
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The order matters: both keypad listeners must exist before setupKeypadAndViews, because
		// it attaches the code listener and resetPinState calls pinKeypadListener.reset().
		setupToolbar();

		setupActivationCodeInput();
		setupActivationCodeKeypad();
		setupPinKeypad();

		setupKeypadAndViews();
	}

	private void setupToolbar() {
		toolbar.setTitle(R.string.activate_screen_toolbar_title);
	}

	private void setupActivationCodeInput() {
		// Software keyboard input is suppressed, which leaves the virtual keypad for entry while
		// the field keeps focus for display.
		viewToggler.suppressSoftInput(activationCodeEditText);
		activationCodeEditText.addTextChangedListener(new ActivationCodeTextWatcher());
		activationCodeEditText.requestFocus();
	}

	private void setupActivationCodeKeypad() {
		// With min and max both equal to the code length, only a code of exactly that length is
		// valid, and the keypad's right key is enabled only then.
		activationCodeKeypadListener = PinKeypadBuilder.Builder.create()
				.maxLength(activationCodeLength)
				.minLength(activationCodeLength)
				.onValidityChanged(virtualKeypad::setRightKeyEnabled)
				.onValueChanged(this::onActivationCodeChanged)
				.onSubmit(this::showWelcomeScreen)
				.build();
	}

	private void onActivationCodeChanged(SecureCharHolder activationCode) {
		activationCodeValue = activationCode;
		// Mirrors the keypad value into the visible field, which also passes the text through
		// ActivationCodeTextWatcher.
		activationCodeEditText.setText(activationCode.toString());
	}

	/**
	 * Submitting a full code only switches to the welcome screen; the code is kept in
	 * activationCodeValue until the PINs are submitted.
	 */
	private void showWelcomeScreen() {
		toolbar.setTitle(R.string.welcome_screen_toolbar_title);
		viewToggler.hide(activationCodeFlowContainer, pinFlowContainer, virtualKeypad, howToGetCodesTextView);
		viewToggler.show(welcomeScreenContainer);
	}

	private void setupPinKeypad() {
		pinKeypadListener = PinKeypadBuilder.Builder.create()
				.minLength(minPinLength)
				.maxLength(maxPinLength)
				.onValueChanged(this::onPinChanged)
				.onValidityChanged(virtualKeypad::setRightKeyEnabled)
				.onSubmit(this::onPinSubmitted)
				.build();
	}

	/**
	 * Shows the activation code screen; resetPinState throws away any PIN typed so far, but the
	 * activation code is kept.
	 */
	private void setupKeypadAndViews() {
		toggleFlowContainers();
		setupVirtualKeypadListener();
		resetPinState();
		viewToggler.show(howToGetCodesTextView);
	}

	private void toggleFlowContainers() {
		viewToggler.show(activationCodeFlowContainer, virtualKeypad);
		viewToggler.hide(pinFlowContainer, welcomeScreenContainer);
	}

	private void setupVirtualKeypadListener() {
		virtualKeypad.setOnVirtualKeypadListener(activationCodeKeypadListener);
		// Posted rather than called directly, so it runs after the current message on the keypad's
		// queue; for example, with a code length of 8, a stored 7-digit code leaves the right key
		// disabled.
		virtualKeypad.post(this::updateRightKeyEnabled);
	}

	private void updateRightKeyEnabled() {
		virtualKeypad.setRightKeyEnabled(activationCodeValue.length() == activationCodeLength);
	}

	/**
	 * Does not reset pinStep or the stored PINs; resetAndShowInitPin calls resetPinState first
	 * when a clean start is needed.
	 */
	@Override
	public void showPinEntry() {
		setupToolbar();
		// Disabled until the PIN listener reports a valid length.
		virtualKeypad.setRightKeyEnabled(false);
		virtualKeypad.setOnVirtualKeypadListener(pinKeypadListener);
		// The confirm label is hidden so that the first-entry label shows.
		viewToggler.hide(
				activationCodeFlowContainer,
				howToGetCodesTextView,
				confirmPinLabel,
				welcomeScreenContainer
		);
		viewToggler.show(
				pinFlowContainer,
				pinLabel,
				virtualKeypad
		);
	}

	@Override
	public void showWhereToFindPinDialog() {
		dialogFactory.createMessageDialog(
				R.string.where_do_i_find_pin,
				R.string.where_to_find_pin_message,
				EmptyCallbacks.emptyRunnable()
		).show();
	}

	@Override
	public void showTimeNotSyncedDialog() {
		// Dismissing this dialog calls the presenter's onTimeNotSynced.
		dialogFactory.createMessageDialog(
				R.string.attention,
				R.string.activate_screen_time_not_synced_warning_message,
				presenter::onTimeNotSynced
		).show();
	}

	private void onPinChanged(SecureCharHolder pin) {
		// Only the digit count reaches the placeholder view, which shows one dot per digit.
		securePinPlaceholderView.setDotCount(pin.length());
		if (pinStep == PinStep.REPEAT_PIN) {
			repeatPinValue = pin;
		} else {
			initPinValue = pin;
		}
	}

	private void onPinSubmitted() {
		// The first submit keeps initPinValue and clears the keypad and dots for the repeat entry;
		// the second sends the code and both PINs to the presenter.
		if (pinStep == PinStep.INIT_PIN) {
			pinStep = PinStep.REPEAT_PIN;
			switchToRepeatPinLabels();
			securePinPlaceholderView.clearDots();
			pinKeypadListener.reset();
		} else {
			presenter.submitPins(activationCodeValue, initPinValue, repeatPinValue);
		}
	}

	private void switchToRepeatPinLabels() {
		viewToggler.hide(pinLabel);
		viewToggler.show(confirmPinLabel);
	}

	@Override
	public void showLoading() {
		viewToggler.show(fullScreenLoadingView);
	}

	@Override
	public void hideLoading() {
		viewToggler.hide(fullScreenLoadingView);
	}

	@Override
	public void showErrorDialog() {
		dialogFactory.createOfflineDialog(EmptyCallbacks.emptyRunnable()).show();
	}

	@Override
	public void showResetDialog() {
		dialogFactory.createPinMismatchDialog(this::resetAndShowInitPin).show();
	}

	/**
	 * Called from the mismatch dialog: clears both PINs and returns to the first PIN entry.
	 */
	private void resetAndShowInitPin() {
		resetPinState();
		showPinEntry();
	}

	private void resetPinState() {
		pinStep = PinStep.INIT_PIN;
		initPinValue = SecureCharHolder.of("");
		repeatPinValue = SecureCharHolder.of("");
		// Also called from onViewCreated, which is why pinKeypadListener must be built before it.
		pinKeypadListener.reset();
		securePinPlaceholderView.clearDots();
	}

	@Override
	public void showActivationFailedDialog() {
		// The dialog cannot be cancelled, and its only button uses the factory's no-op listener.
		new AlertDialog.Builder(context)
				.setTitle(R.string.activate_screen_activation_failed_alert_dialog_title)
				.setMessage(R.string.activate_screen_activation_failed_alert_dialog_message)
				.setCancelable(false)
				.setPositiveButton(
						R.string.activate_screen_activation_failed_alert_dialog_positive_button_text,
						dialogFactory.getNoOpClickListener()
				)
				.show();
	}

	@Override
	public void showActivationCodeEntry() {
		setupKeypadAndViews();
	}

	@Override
	public boolean handleBackPress() {
		// From PIN entry, back goes to the activation code screen, drops the PINs and consumes the
		// event; a stored full code re-enables the right key through the posted update.
		if (pinFlowContainer.getVisibility() == View.VISIBLE) {
			setupKeypadAndViews();
			return true;
		} else {
			return super.handleBackPress();
		}
	}

	@OnClick void onHowToGetCodesButtonClicked() {
		presenter.showHowToGetCodes();
	}

	@OnClick void onProceedButtonClicked() {
		presenter.onSuccessAcknowledged();
	}

	@OnClick void onWhereToFindPinButtonClicked() {
		presenter.showWhereToFindPin();
	}

	/**
	 * Keeps the code field and the code keypad listener in step with typed or pasted text.
	 */
	private final class ActivationCodeTextWatcher extends SimpleTextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			super.afterTextChanged(s);
			final String text = s.toString();
			// Reduced to digits first, then cut to the code length before it goes to the keypad
			// listener.
			final String pureText = activationCodeNormalizer.sanitize(text);
			activationCodeKeypadListener.setInput(activationCodeFormatter.truncate(
					pureText,
					activationCodeLength));
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// If the field grows past the code length, it is rewritten with the first
			// activationCodeLength characters.
			if (isOverMaxLength()) {
				final String text = activationCodeEditText.getText().toString();
				activationCodeEditText.setText(activationCodeFormatter.truncate(text, activationCodeLength));
			}
		}

		private boolean isOverMaxLength() {
			return activationCodeEditText.length() > activationCodeLength;
		}
	}
}
