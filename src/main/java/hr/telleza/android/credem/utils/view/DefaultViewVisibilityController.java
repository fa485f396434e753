/*
 * Implements ViewVisibilityController for plain Android views. show and hide switch views to
 * VISIBLE or GONE at once. fadeIn and fadeOut play the platform fade animations, and only on views
 * not already in the target state. suppressSoftInput stops the on-screen keyboard opening on
 * focus: from Lollipop it calls the setter directly, and below that it uses a cached reflective
 * Method.
 */
package hr.telleza.android.credem.utils.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.annimon.stream.Stream;

import java.lang.reflect.Method;

public final class DefaultViewVisibilityController implements ViewVisibilityController {

    private static final View.OnTouchListener TOUCH_CONSUMER = new ConsumingTouchListener();

    private final Context context;
    /**
     * Cached reflective handle for setShowSoftInputOnFocus, resolved on first use below Lollipop
     * and then reused; it stays null on newer API levels.
     */
    private Method setShowSoftInputOnFocusMethod;

    public DefaultViewVisibilityController(final Context context) {
        this.context = context;
    }

    @Override
    public void show(final View first, final View... rest) {
        setVisibilityOf(View.VISIBLE, first, rest);
    }

    @Override
    public void hide(final View first, final View... rest) {
        setVisibilityOf(View.GONE, first, rest);
    }

    private void setVisibilityOf(final int visibility, final View first, final View... rest) {
        first.setVisibility(visibility);
        // The first view is set directly and the varargs rest in order, so an empty rest changes
        // only the first view.
        Stream.of(rest).forEach(view -> applyVisibility(visibility, view));
    }

    private static void applyVisibility(final int visibility, final View view) {
        view.setVisibility(visibility);
    }

    @Override
    public void fadeIn(final View first, final View... rest) {
        // Only views that are currently GONE or INVISIBLE fade in, so calling fadeIn on an already
        // visible view does not replay the animation.
        if (isHidden(first)) {
            fadeInSingle(first);
        }
        Stream.of(rest).filter(this::isHidden).forEach(this::fadeInSingle);
    }

    private boolean isHidden(final View View) {
        return View.getVisibility() == View.GONE || View.getVisibility() == View.INVISIBLE;
    }

    private void fadeInSingle(final View view) {
        // Visibility is set before the animation starts so the fade is drawn from its first frame.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
    }

    @Override
    public void fadeOut(final View first, final View... rest) {
        if (isVisible(first)) {
            fadeOutSingle(first);
        }
        Stream.of(rest).filter(this::isVisible).forEach(this::fadeOutSingle);
    }

    private void fadeOutSingle(final View view) {
        final Animation fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        // The view stays VISIBLE while it fades, and the listener makes it GONE only when the
        // animation ends.
        fadeOutAnimation.setAnimationListener(new FadeOutEndListener(view, View.GONE));
        view.startAnimation(fadeOutAnimation);
    }

    /**
     * INVISIBLE and GONE both count as not visible, so fadeOut skips such views.
     */
    private boolean isVisible(final View View) {
        return View.getVisibility() == View.VISIBLE;
    }

    @Override
    public void suppressSoftInput(final EditText first, final EditText... rest) {
        disableSoftInput(first);
        for (final EditText editText : rest) {
            disableSoftInput(editText);
        }
    }

    private void disableSoftInput(final EditText textView) {
        // From Lollipop the setter is public and is called directly. Below that the method is
        // looked up reflectively, and any failure is swallowed, which leaves the view's default
        // soft input behaviour in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setShowSoftInputOnFocus(false);
        } else {
            // Older API levels: call the method through reflection
            try {
                final Method setShowSoftInputOnFocus = getSoftInputMethod();
                setShowSoftInputOnFocus.invoke(textView, false);
            } catch (final Exception suppressed) {
                //no-op
            }
        }
    }

    private Method getSoftInputMethod() throws NoSuchMethodException {
        // The lookup runs once; if it throws, the cache stays null and the next call tries again.
        if (setShowSoftInputOnFocusMethod == null) {
            setShowSoftInputOnFocusMethod = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocusMethod.setAccessible(true);
        }
        return setShowSoftInputOnFocusMethod;
    }

    @SuppressLint("ClickableViewAccessibility")
    private static final class ConsumingTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            return true;
        }
    }

    /**
     * Animation listener that applies a final visibility to its target view when the animation
     * finishes.
     */
    private static final class FadeOutEndListener extends AnimationListenerBase {
        private final View targetView;
        private final int targetVisibility;

        private FadeOutEndListener(final View targetView, final int targetVisibility) {
            this.targetView = targetView;
            this.targetVisibility = targetVisibility;
        }

        @Override
        public void onAnimationEnd(final Animation animation) {
            super.onAnimationEnd(animation);
            targetView.setVisibility(targetVisibility);
        }
    }

}
