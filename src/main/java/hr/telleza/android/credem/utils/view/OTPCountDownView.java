/*
 * Shows a one-time-password countdown as a circular progress bar plus a "00:SS" text label.
 * startCountDown runs two separate drivers: an ObjectAnimator that sweeps the progress property
 * from max to min over otpTimeInterval seconds, and an Rx timer that emits the remaining seconds
 * once per second on the main thread. setProgress recolours the bar and text when progress crosses
 * warningThreshold and records the state in warningShown. stopCountDown, also run on detach,
 * disposes the timer and cancels the animator.
 */
package hr.telleza.android.credem.utils.view;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class OTPCountDownView extends FrameLayout {

    private static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);

    @BindInt(R.integer.otp_count_down_view_min_progress)    int otpCountDownViewMinProgress;
    @BindInt(R.integer.otp_count_down_view_max_progress)    int otpCountDownViewMaxProgress;
    /**
     * Measured in seconds; it sets both the animator duration and the number of one-second ticks
     * the timer emits.
     */
    @BindInt(R.integer.otp_time_interval)                   int otpTimeInterval;
    @BindView(R.id.view_otp_count_down_progress_bar)    ProgressBar progressBar;
    @BindView(R.id.view_otp_count_down_text_view)       TextView    countdownTextView;
    private final Interpolator                  interpolator = new LinearInterpolator();
    private       ObjectAnimator                animator;
    private       Disposable                    timer;
    /**
     * True while the warning colours are applied; it keeps setProgress from reloading the drawable
     * and text colour on every animation frame.
     */
    private       boolean                       warningShown;
    private       int                           warningThreshold;
    private       Resources resources;

    @SuppressWarnings("UnusedDeclaration")
    public OTPCountDownView(final Context context) {
        super(context);
        init(context);
    }

    @SuppressWarnings("UnusedDeclaration")
    public OTPCountDownView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressWarnings("UnusedDeclaration")
    public OTPCountDownView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressWarnings("UnusedDeclaration")
    public OTPCountDownView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(final Context context) {
        inflateLayout(context);
        bindViews();
        loadResources(context);
        // Must run after bindViews, because it reads otpCountDownViewMaxProgress, which stays zero
        // until the binding fills it.
        computeWarningThreshold();
    }

    private void inflateLayout(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_otp_count_down, this);
    }

    private void bindViews() {
        ButterKnife.bind(this);
    }

    private void loadResources(final Context context) {
        resources = context.getResources();
    }

    private void computeWarningThreshold() {
        // The division runs first on integers, so the result is about one sixth of max: max 1000
        // gives 1000 / 30 = 33, then 33 * 5 = 165. A max below 30 gives 0.
        warningThreshold = otpCountDownViewMaxProgress / 30 * 5;
    }

    /**
     * Starts the otp progress bar countdown.
     */
    public void startCountDown() {
        // Stopping first discards any running timer and animator, so a restart never leaves two
        // countdowns updating the same views.
        stopCountDown();
        startTimer();
        startAnimation();
    }

    private void startAnimation() {
        cancelAnimation();
        // Applying max at once puts the bar back at full and restores the normal colours if a
        // previous run left the warning on.
        setProgress(otpCountDownViewMaxProgress);
        // ObjectAnimator finds the setter by the property name "progress", so setProgress must
        // keep that name and stay public.
        animator = ObjectAnimator.ofInt(this, "progress", otpCountDownViewMaxProgress, otpCountDownViewMinProgress);
        animator.setDuration(TimeUnit.SECONDS.toMillis(otpTimeInterval));
        // Linear interpolation makes the progress fall at a constant rate, in step with the
        // one-second text ticks.
        animator.setInterpolator(interpolator);
        animator.start();
    }

    /**
     * Keep stops code shrinking from removing or renaming this setter, which is reached only by
     * name through the animator.
     */
    @Keep
    public void setProgress(final int progress) {
        // Both checks use strict comparisons, so a value exactly equal to warningThreshold changes
        // neither state. With threshold 165, going from 170 to 164 turns the warning on, and a
        // restart at max turns it off again.
        if (progress < warningThreshold && !warningShown) {
            setProgressBarDrawable(R.drawable.progress_circular_accent);
            countdownTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.credem_warning_red, null));
            warningShown = true;
        }

        if (progress > warningThreshold && warningShown) {
            setProgressBarDrawable(R.drawable.progress_circular_primary);
            countdownTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.colorPrimary, null));
            warningShown = false;
        }

        progressBar.setProgress(progress);
    }

    private void setProgressBarDrawable(final int drawableId) {
        progressBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), drawableId, null));
    }

    private void startTimer() {
        // With otpTimeInterval 30, range emits 1 to 30, which map to 29 down to 0; startWith puts
        // 30 in front. The label therefore shows "00:30" at once, then "00:29" after one second,
        // and ends on "00:00" after thirty seconds. observeOn brings each text back to the main
        // thread, where the TextView has to be updated.
        timer = Observable
                .range(1, otpTimeInterval)
                .map(this::remainingSeconds)
                .concatMap(this::tick)
                .startWith(Observable.just(otpTimeInterval))
                .map(this::formatTime)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setCountdownText);
    }

    private Integer remainingSeconds(final Integer integer) {
        return otpTimeInterval - integer;
    }

    private Observable<Integer> tick(final Integer integer) {
        // concatMap waits for each delayed value before subscribing to the next one, so the delays
        // add up to one second per step instead of all firing together after one second.
        return Observable.just(integer).delay(ONE_SECOND_MILLIS, TimeUnit.MILLISECONDS);
    }

    private String formatTime(final Integer remainingSeconds) {
        // Minutes are fixed at 00 and Locale.US keeps the digits ASCII; 7 becomes "00:07".
        return String.format(Locale.US, "00:%02d", remainingSeconds);
    }

    private void setCountdownText(final String text) {
        countdownTextView.setText(text);
    }

    /**
     * Stops the otp progress bar countdown.
     */
    public void stopCountDown() {
        // The null checks let stopCountDown run when nothing is active, as happens at the start of
        // every startCountDown.
        if (timer != null) {
            timer.dispose();
            timer = null;
        }

        cancelAnimation();
    }

    private void cancelAnimation() {
        if (animator != null) {
            // cancel stops the animator where it is, leaving the bar at its current progress
            // rather than jumping to min.
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops before the base detach so neither the timer nor the animator keeps updating a view
        // that has left the window.
        stopCountDown();
        super.onDetachedFromWindow();
    }
}
