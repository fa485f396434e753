/*
 * A full-screen frame that inflates a layout holding a progress bar and paints the loading
 * background behind it. All four constructors funnel into init, so the view is built the same way
 * whether it is created in code or from XML.
 */
package hr.telleza.android.credem.utils.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import hr.telleza.android.mtoken.credem.bancaeuro.R;

/**
 * A class that displays a loading screen.
 */
public final class FullScreenLoadingView extends FrameLayout {

    @BindView(R.id.view_full_screen_login_progress_bar) ProgressBar progressBar;

    @SuppressWarnings("UnusedDeclaration")
    public FullScreenLoadingView(final Context context) {
        super(context);
        init(context);
    }

    @SuppressWarnings("UnusedDeclaration")
    public FullScreenLoadingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressWarnings("UnusedDeclaration")
    public FullScreenLoadingView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, so this overload may be
     * called only on those versions.
     */
    @SuppressWarnings("UnusedDeclaration")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FullScreenLoadingView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(final Context context) {
        inflateLayout(context);
        // Binding must follow inflation, because the progress bar exists only once the layout has
        // been added to this frame.
        bindViews();
        // The background is set on the frame itself, so it covers the whole view area behind the
        // progress bar.
        setBackgroundResource(R.color.full_screen_loading_view_background);
    }

    private void inflateLayout(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_full_screen_loading, this);
    }

    private void bindViews() {
        ButterKnife.bind(this);
    }
}
