package hr.telleza.android.credem.utils.view;

import android.view.View;
import android.view.ViewTreeObserver;

import hr.telleza.android.credem.di.ThrowingRunnable;

// Runs the action once, right before the next draw of the view
class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    View view;
    ThrowingRunnable action;
    boolean proceed;

    @Override
    public boolean onPreDraw() {
        // Removed before the action runs so it fires only once, even if the action throws.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        try {
            action.run();
        } catch (Exception e) {
            // Checked exceptions are wrapped because onPreDraw can't throw them.
            throw new RuntimeException(e);
        }
        // False cancels this draw pass; true lets it go on.
        return proceed;
    }
}
