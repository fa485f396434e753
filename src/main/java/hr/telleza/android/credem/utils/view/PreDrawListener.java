package hr.telleza.android.credem.utils.view;

import android.view.View;
import android.view.ViewTreeObserver;

import io.reactivex.functions.Action;

// Runs the action once, right before the next draw of the view
class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    View view;
    Action action;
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
