/*
 * Static setters that write the presenter and four helpers into MACFragment's package-visible
 * fields; all must be set before onViewCreated. The presenter is used there for the value view's
 * copy listener.
 */
package hr.telleza.android.credem.ui.main.mac;

import hr.telleza.android.credem.di.AnimationFactory;
import hr.telleza.android.credem.di.DigitsSanitizer;
import hr.telleza.android.credem.di.StringHelper;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;

public final class MACFragmentInjector {

    public static void setPresenter(MACFragment target, MacContract.Presenter presenter) {
        target.presenter = presenter;
    }

    public static void setAnimationFactory(MACFragment target, AnimationFactory animationFactory) {
        target.animationFactory = animationFactory;
    }

    public static void setViewHelper(MACFragment target, ViewVisibilityController viewHelper) {
        target.viewHelper = viewHelper;
    }

    /**
     * truncate from this helper is used by the text watcher after the cleaner, and again when the
     * field grows past the maximum.
     */
    public static void setInputFormatter(MACFragment target, StringHelper inputFormatter) {
        target.inputFormatter = inputFormatter;
    }

    /**
     * Its sanitize runs first on every text change, before truncation.
     */
    public static void setInputCleaner(MACFragment target, DigitsSanitizer inputCleaner) {
        target.inputCleaner = inputCleaner;
    }
}
