/*
 * Holds view actions until a view is ready and then emits them on a PublishSubject to whoever
 * observes actions(). subscribe runs an action Single, moves its result to the main thread and
 * enqueues it. While the queue is paused, actions collect in a list; resume drains that list in
 * order, and later actions are emitted directly. clear disposes the subscriptions and completes
 * the subject, after which nothing more is emitted.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.Iterator;
import java.util.LinkedList;

public final class ViewActionQueue<View> {

    private final LinkedList<Consumer<View>> pendingActions = new LinkedList<>();
    private final Object lock = new Object();
    private final PublishSubject<Consumer<View>> actionSubject = PublishSubject.create();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Starts true so that actions arriving before the first resume are held.
     */
    private boolean paused = true;

    public Observable<Consumer<View>> actions() {
        return actionSubject;
    }

    public void subscribe(Single<? extends Consumer<View>> actionObservable, Consumer<Throwable> onError) {
        disposables.add(actionObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(this::enqueue, onError));
    }

    private void enqueue(Consumer<View> action) {
        if (paused) {
            synchronized (lock) {
                pendingActions.add(action);
            }
        } else {
            actionSubject.onNext(action);
        }
    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
        // PublishSubject does not replay, so drained actions reach only observers already
        // subscribed at this moment.
        drainQueue();
    }

    public void clear() {
        disposables.clear();
        actionSubject.onComplete();
    }

    private void drainQueue() {
        synchronized (lock) {
            final Iterator<Consumer<View>> iterator = pendingActions.iterator();
            while (iterator.hasNext()) {
                final Consumer<View> action = iterator.next();
                actionSubject.onNext(action);
                // Each action is removed right after it is emitted, so a later resume does not
                // emit it again.
                iterator.remove();
            }
        }
    }

}
