/*
 * Static setters that fill a BaseFragment's context, resources and toastPresenter from outside the
 * class; showMessage relies on toastPresenter having been set.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.content.res.Resources;

public final class FragmentInjector {
    public static void setContext(BaseFragment instance, Context context) {
        instance.context = context;
    }

    public static void setResources(BaseFragment instance, Resources resources) {
        instance.resources = resources;
    }

    public static void setToastPresenter(BaseFragment instance, ToastPresenter toastPresenter) {
        instance.toastPresenter = toastPresenter;
    }
}
