/*
 * Publishes internet reachability as it changes. On construction it registers itself for the
 * platform connectivity broadcast. Each broadcast starts a NetworkStatus check whose result is
 * pushed into a BehaviorSubject. Subscribers to observeConnectivity get the latest published value
 * first and then later ones, on the given scheduler, while checkConnectivity runs a fresh check
 * without touching the subject.
 */
package hr.telleza.android.credem.di;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;

public final class NetworkClientImpl extends BroadcastReceiver implements NetworkClient {

    private static final String TAG = "afc";

    private final BehaviorSubject<Boolean> subject;
    private final NetworkStatus checker;

    private final Scheduler scheduler;

    public NetworkClientImpl(Context context,
                             NetworkStatus checker,
                             Scheduler scheduler) {
        this.checker = checker;
        this.scheduler = scheduler;
        this.subject = BehaviorSubject.create();
        // The subject is created before registering, so a broadcast that arrives immediately
        // already has somewhere to publish.
        register(context);
    }

    private void register(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public Observable<Boolean> observeConnectivity() {
        // hide() stops callers from casting back to the subject and pushing values. Until the
        // first check completes, subscribers receive nothing.
        return subject.hide().subscribeOn(scheduler).observeOn(scheduler);
    }

    @Override
    public Single<Boolean> checkConnectivity() {
        return checker.checkInternet();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(subject == null) {
            return;
        } else {
            refresh();
        }
    }

    private void refresh() {
        this.checker.checkInternet()
                .subscribeOn(this.scheduler)
                .observeOn(this.scheduler)
                .subscribe(this::publish, this::ignoreError);
    }

    private void publish(Boolean value) {
        this.subject.onNext(value);
    }

    // Failed checks are ignored.
    private void ignoreError(Throwable throwable) {

    }

}
