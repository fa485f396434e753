/*
 * Static builders for the dependency graph, from the application component down to the
 * per-fragment component. Each level takes its parent or host as input, so the levels must be
 * created in order. The application component comes first, then the activity component built from
 * it, then the ActivityComponent2 that a BaseActivity3 fragment builds from that.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.application.MTokenApplication;

public final class AppComponents {
    /**
     * The application component needs only the application wrapped in ApplicationModuleHolder.
     */
    public static MTokenComponent createMTokenComponent(MTokenApplication token) {
        return AppComponent.builder().applicationModule(new ApplicationModuleHolder(token)).build();
    }

    /**
     * The messaging component depends on an already built MTokenComponent, which is passed in as
     * its parent.
     */
    public static MessagingComponent createMessagingComponent(MTokenComponent c) {
        return AppComponent2.builder().setDependencies(c).build();
    }

    /**
     * Needs application.getApplicationComponent() to exist already. AppModule and PresenterModule
     * both wrap the same BaseActivity2.
     */
    public static ActivityComponent createActivityComponent(BaseActivity2 baseActivity, MTokenApplication application) {
        return AppComponentImpl.builder().appModuleDeps(application.getApplicationComponent()).appModule(new AppModule(baseActivity)).presenterModule(new PresenterModule(baseActivity)).build();
    }

    /**
     * BaseActivity3.getActivityComponent calls this. The same fragment instance goes into
     * ActivityModule and PresenterModule2, and PresenterModule2 later calls back into that
     * fragment's getActivityComponent.
     */
    public static ActivityComponent2 createActivityComponent2(BaseActivity3 baseActivity, ActivityComponent activityComponent) {
        return AppComponentImpl2.builder().parentComponent(activityComponent).legacyModule(new ActivityModule(baseActivity)).appModule(new PresenterModule2(baseActivity)).build();
    }
}
