package hr.telleza.android.credem.di;

import android.content.Context;
import android.content.res.Resources;

import hr.telleza.android.credem.application.MTokenApplication;

/**
 * The application module: supplies the application itself as the Context, its Resources, the
 * app's version info and its environment. It is the only module AppComponent cannot create by
 * itself.
 */
public final class ApplicationModuleHolder {
    private final MTokenApplication application;

    /**
     * Every provider below draws on this one application instance.
     */
    public ApplicationModuleHolder(MTokenApplication application) {
        this.application = application;
    }

    Context provideContext() {
        return application;
    }

    Resources provideResources() {
        return application.getResources();
    }

    /**
     * A new AppVersionInfo per call; like the environment below, the module keeps no instance.
     */
    VersionProvider provideVersion() {
        return new AppVersionInfo();
    }

    AppEnvironment provideEnvironment() {
        return new AppEnvironmentImpl(application.getResources());
    }

    /**
     * The application-module bindings every component exposes.
     */
    public interface Exposed {
        /**
         * Components that extend this interface expose these two bindings to whatever depends on
         * them.
         */
        VersionProvider versionProvider();

        Resources resources();
    }
}
