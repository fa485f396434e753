package hr.telleza.android.credem.di;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Buffers view actions while paused and sends them in arrival order once resumed. It starts
 * paused, so actions that arrive before the first resume() are held.
 */
public final class ViewActionQueue<View> {

    private final LinkedList<ViewAction<View>> pendingActions = new LinkedList<>();
    private final Object lock = new Object();
    private final ActionSubject<ViewAction<View>> actionSubject = ActionSubject.create();
    private final DisposableBag disposables = new DisposableBag();

    private boolean paused = true;

    public ActionStream<ViewAction<View>> actions() {
        return actionSubject;
    }

    public void subscribe(Single<ViewAction<View>> actionObservable, ViewAction<Throwable> onError) {
        // Results are delivered on the main thread, so enqueue and the pause flag are read on that
        // thread.
        disposables.add(actionObservable.observeOn(MainThreadSchedulers.mainThread()).subscribe(this::enqueue, onError));
    }

    private void enqueue(ViewAction<View> action) {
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
        // The flag is cleared before draining, so actions that arrive after this go straight to
        // the subject.
        this.paused = false;
        drainQueue();
    }

    /**
     * Cancels pending subscriptions and completes the stream. Actions still queued are never
     * emitted.
     */
    public void clear() {
        disposables.clear();
        actionSubject.onComplete();
    }

    /**
     * Each action is emitted before it is removed, in FIFO order.
     */
    private void drainQueue() {
        synchronized (lock) {
            final Iterator<ViewAction<View>> iterator = pendingActions.iterator();
            while (iterator.hasNext()) {
                final ViewAction<View> action = iterator.next();
                actionSubject.onNext(action);
                iterator.remove();
            }
        }
    }

}
