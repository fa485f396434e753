/*
 * Static setters that fill the package-private and protected fields of a BaseActivity from outside
 * the class. BaseActivity reads navigator, fragmentManager and listUtils in onBackPressed and
 * onDestroy, so these setters must be called before either runs.
 */
package hr.telleza.android.credem.di;

import android.support.v4.app.FragmentManager;

public final class ActivityInjector {
    public static void setFragmentManager(BaseActivity instance, FragmentManager fragmentManager) {
        instance.fragmentManager = fragmentManager;
    }

    public static void setInjector(BaseActivity instance, ToastPresenter injector) {
        instance.injector = injector;
    }

    public static void setNavigator(BaseActivity instance, ActiveFragmentChecker navigator) {
        instance.navigator = navigator;
    }

    public static void setListUtils(BaseActivity instance, ListChecker listUtils) {
        instance.listUtils = listUtils;
    }
}
