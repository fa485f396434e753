package hr.telleza.android.credem.utils.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Optional;

import hr.telleza.android.credem.di.AnimationFactory;
import hr.telleza.android.credem.di.BaseActivity;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

/**
 * Displays a crypto value with a label and an action button.
 */
public final class CalculatedCryptoValueView extends FrameLayout {

    /**
     * Supplies the value animation. It is injected from the hosting activity's component during
     * init.
     */
    AnimationFactory tracker;

    @BindView(R.id.view_calculated_crypto_value_label_text_view)        TextView      labelTextView;
    @BindView(R.id.view_calculated_crypto_value_value_text_view)        TextView      valueTextView;
    @BindView(R.id.view_calculated_crypto_value_action_image_button)    ImageButton   actionImageButton;

    /**
     * Starts empty, so clicks before setListener do nothing.
     */
    private Optional<Listener> clickListener = Optional.empty();

    @SuppressWarnings("UnusedDeclaration")
    public CalculatedCryptoValueView(final Context context) {
        super(context);
        init(context);
    }

    public CalculatedCryptoValueView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressWarnings("UnusedDeclaration")
    public CalculatedCryptoValueView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressWarnings("UnusedDeclaration")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CalculatedCryptoValueView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(final Context context) {
        // The order matters. The layout must be inflated before binding can find the child views,
        // and injection comes last.
        inflateLayout(context);
        bindViews();
        inject(context);
    }

    private void inflateLayout(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_calculated_crypto_value, this);
    }

    private void bindViews() {
        ButterKnife.bind(this);
    }

    private void inject(final Context context) {
        // The context must be a BaseActivity. Any other context makes this cast throw while the
        // view is being constructed.
        BaseActivity activity = BaseActivity.class.cast(context);
        activity.getComponent().inject(this);
    }

    /**
     * Sets the text to be displayed in the label text view.
     *
     * @param resId The string resource identifier to be resolved to string text.
     */
    public void setLabelText(@StringRes final int resId) {
        labelTextView.setText(resId);
    }

    /**
     * Sets the text to be displayed in the label text view.
     *
     * @param text The string text to be displayed.
     */
    public void setLabelText(final String text) {
        labelTextView.setText(text);
    }

    /**
     * Change the displayed crypto value.
     *
     * @param value The value to be displayed in the value text view.
     */
    public void setValueText(final String value) {
        // Never animates.
        setValue(value, false);
    }

    /**
     * Change the displayed crypto value and play the animation if this is the first time the
     * value has been set.
     *
     * @param value The value to be displayed in the value text view.
     * @param forcedAnim Whether the animation may be played.
     */
    public void setValue(final String value, final boolean forcedAnim) {
        // The value counts as first published only if the text view is empty right now. Setting an
        // empty string re-arms the animation for the next call.
        boolean valueFirstPublished = valueTextView.getText().toString().isEmpty();
        valueTextView.setText(value);
        // Both conditions are needed. For example, setValue("123", true) on an empty view
        // animates, but a later setValue("456", true) does not.
        if (valueFirstPublished && forcedAnim) {
            valueTextView.startAnimation(tracker.createAnimation());
        }
    }

    /**
     * Sets the listener for receiving notifications when the action button is clicked.
     *
     * @param listener The listener.
     */
    public void setListener(final Listener listener) {
        // Each call replaces any listener set before.
        this.clickListener = Optional.of(listener);
    }

    @OnClick(R.id.view_calculated_crypto_value_action_image_button)
    void onActionButtonClicked() {
        // Does nothing when no listener has been set.
        clickListener.ifPresent(listener -> notifyClicked(listener));
    }

    private void notifyClicked(Listener listener) {
        // Reports the text as displayed at the moment of the click, not the last value passed in.
        listener.onClicked(valueTextView.getText().toString());
    }

    /**
     * A callback used for receiving notifications when the action button is clicked.
     */
    public interface Listener {

        /**
         * Called when the action button has been clicked.
         *
         * @param value The value currently displayed in the value text view.
         */
        void onClicked(String value);
    }
}
