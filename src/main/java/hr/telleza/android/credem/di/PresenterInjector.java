/*
 * Static setters that fill a BasePresenter's data source, router and schedulers from outside the
 * class. onResume and runOnCondition use dataSource, observeScheduler and subscribeScheduler, and
 * onBackPressed uses router, so these must be set before the lifecycle starts.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Scheduler;

public final class PresenterInjector<View extends MvpView> {
    public static <View extends MvpView>  void setDataSource(BasePresenter<View>  instance, NetworkClient dataSource) {
        instance.dataSource = dataSource;
    }

    public static <View extends MvpView>  void setRouter(BasePresenter<View>  instance, FragmentNavigator router) {
        instance.router = router;
    }

    public static <View extends MvpView>  void setObserveScheduler(BasePresenter<View>  instance, Scheduler scheduler) {
        instance.observeScheduler = scheduler;
    }

    public static <View extends MvpView> void setSubscribeScheduler(BasePresenter<View>  instance, Scheduler scheduler) {
        instance.subscribeScheduler = scheduler;
    }

    public static <View extends MvpView>  void setUnsubscribeScheduler(BasePresenter<View>  instance,  Scheduler scheduler) {
        instance.unsubscribeScheduler = scheduler;
    }
}
