package hr.telleza.android.credem.ui.main;

import android.app.NotificationManager;

import hr.telleza.android.credem.di.AppScope;
import hr.telleza.android.credem.ui.main.mainnavigation.MainNavigationDrawerAdapter;
import hr.telleza.android.credem.ui.main.mainnavigation.NavigationItemProvider;

/**
 * Injector for activity fields.
 */
public final class MainActivityInjector {

    public static void setNavigationAdapter(final MainActivity instance, final MainNavigationDrawerAdapter adapter) {
        instance.navigationAdapter = adapter;
    }

    public static void setNavigationModel(final MainActivity instance, final NavigationItemProvider model) {
        instance.navigationModel = model;
    }

    public static void setPresenter(final MainActivity instance, final MainContract.MainPresenter presenter) {
        instance.presenter = presenter;
    }

    /**
     * The navigator is stored in navigator2, which no code in the activity reads.
     */
    public static void setNavigator(final MainActivity instance, final AppScope navigator) {
        instance.navigator2 = navigator;
    }

    public static void setNotificationManager(final MainActivity instance, final NotificationManager manager) {
        instance.notificationManager = manager;
    }
}
