/*
 * Declares how to build the small UI helper objects, each through a package-private method that
 * the same-package factories call. Every method constructs a new object, so nothing is cached or
 * shared here; sharing depends on how the factories are wired. CollectionHelper and StringHelper
 * are the base dependencies. The other helpers take one or both of them as arguments, so those two
 * must be resolvable first.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.content.res.Resources;

public final class AppModule2 {
    AnimationDurationProvider animationDuration(Resources resources) {
        return new ResourceAnimationDurationProvider(resources);
    }

    TokenObserver tokenObserver() {
        return new DefaultComponent();
    }

    ResultCallback resultCallback(StringHelper uiState) {
        return new DefaultResultCallback(uiState);
    }

    CollectionHelper collectionHelper() {
        return new CollectionHelperImpl();
    }

    ListChecker listChecker(CollectionHelper collectionHelper) {
        return new ListCheckerImpl(collectionHelper);
    }

    StringHelper provideUiStateStore() {
        return new StringHelperImpl();
    }

    DigitsSanitizer digitsSanitizer(StringHelper digitInputFilter) {
        return new DigitsSanitizerImpl(digitInputFilter);
    }

    /**
     * ResultMapper depends on a ResultCallback, which in turn is built from a StringHelper.
     * StringHelper therefore reaches DefaultResultMapper along two paths.
     */
    ResultMapper resultMapper(ResultCallback parsersFactory, StringHelper uiState) {
        return new DefaultResultMapper(parsersFactory, uiState);
    }

    hr.telleza.android.credem.utils.view.ViewVisibilityController viewVisibilityController(Context context) {
        return new hr.telleza.android.credem.utils.view.DefaultViewVisibilityController(context);
    }

    /**
     * Returns a NoOpResettable that receives the Context.
     */
    Resettable resettable(Context context) {
        return new NoOpResettable(context);
    }

    /**
     * The only method here that needs both base helpers; PaymentFlowFactory resolves them in that
     * order.
     */
    IntentExtrasReader intentExtrasReader(CollectionHelper collectionHelper, StringHelper stringHelper) {
        return new BundleIntentExtrasReader(collectionHelper, stringHelper);
    }

    /**
     * Names the seven helpers this module exposes to dependent components. TokenObserver,
     * ResultCallback, CollectionHelper and Resettable are built here but are not listed.
     */
    public interface AppModuleExports {
        AnimationDurationProvider animationDurationProvider();
        ListChecker listChecker();
        StringHelper stringHelper();
        DigitsSanitizer digitsSanitizer();
        ResultMapper resultMapper();
        hr.telleza.android.credem.utils.view.ViewVisibilityController viewVisibilityController();
        IntentExtrasReader intentExtrasReader();
    }
}
