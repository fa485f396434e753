package hr.telleza.android.credem.application;

import android.app.Application;
import android.content.Context;

import hr.telleza.android.credem.di.AppComponents;
import hr.telleza.android.credem.di.MTokenComponent;
import hr.telleza.android.credem.di.MessagingComponent;
import hr.telleza.android.credem.di.MobileTokenStore;
import hr.telleza.android.credem.di.NetworkClient;
import hr.telleza.android.credem.di.Resettable;
import hr.telleza.android.credem.di.TokenManager2;

/**
 * The application: sets up the token libraries and builds the app-wide components once, before
 * any activity or service asks for them.
 */
public class MTokenApplication extends Application {

    NetworkClient networkClient;

    Resettable resettable;

    private MTokenComponent component;

    private MessagingComponent messagingComponent;

    /**
     * Casts the application context, so a Context whose application is not MTokenApplication
     * throws ClassCastException.
     */
    public static MTokenApplication from(Context context) {
        return (MTokenApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both libraries are set up before any component exists, so nothing the components build
        // can reach them uninitialised.
        TokenManager2.init(this);
        MobileTokenStore.init(this);
        component = AppComponents.createMTokenComponent(this);
        // Fills networkClient and resettable before the messaging component is built on top of
        // this component.
        component.inject(this);
        messagingComponent = AppComponents.createMessagingComponent(component);
    }

    /**
     * The messaging component: the app bindings plus the service's inject entry point.
     */
    public MessagingComponent getComponent() {
        // Both getters return the same instance, which is null until onCreate has run.
        return messagingComponent;
    }

    /**
     * The parent of every activity component.
     */
    public MessagingComponent getApplicationComponent() {
        return messagingComponent;
    }
}
