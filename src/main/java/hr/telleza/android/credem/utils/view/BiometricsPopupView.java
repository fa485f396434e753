package hr.telleza.android.credem.utils.view;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hr.telleza.android.mtoken.credem.bancaeuro.R;

/**
 * Popup that asks for the fingerprint and offers a cancel button.
 */
public final class BiometricsPopupView extends FrameLayout {

    @BindView(R.id.biometrics_popup_fingerprint_image) ImageView fingerprintImageView;

    private Listener listener;

    public BiometricsPopupView(final Context context) {
        super(context);
        init(context);
    }

    public BiometricsPopupView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BiometricsPopupView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_biometrics_popup, this);
        ButterKnife.bind(this);
    }

    public void setBiometricsPopupViewListener(final Listener listener) {
        this.listener = listener;
    }

    /**
     * Marks the fingerprint image in the warning colour while error is true.
     */
    public void showError(final boolean error) {
        if (error) {
            fingerprintImageView.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.credem_warning_red, null));
        } else {
            fingerprintImageView.clearColorFilter();
        }
    }

    @OnClick(R.id.biometrics_popup_cancel_button)
    void onCancelButtonClicked() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public interface Listener {
        void onCancel();
    }
}
