/*
 * Lets outside code set the activity's two package-private dependencies, which must both be set
 * before onCreate runs.
 */
package hr.telleza.android.credem.ui.prelogin;

import hr.telleza.android.credem.di.IntentExtrasReader;

public final class PreloginActivityInjector {
    public static void setIntentParser(PreloginActivity activity, IntentExtrasReader intentParser){
        activity.intentParser = intentParser;
    }

    public static void setPresenter(PreloginActivity activity, PreloginContract.Presenter presenter){
        activity.presenter = presenter;
    }


}
