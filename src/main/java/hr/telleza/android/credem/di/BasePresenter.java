/*
 * Base presenter that holds its view weakly and runs view work and connectivity checks on injected
 * schedulers. onResume starts delivering queued view actions and a connectivity watch, onPause
 * stops both, and onDestroy clears the action queue. View actions are Consumer callbacks that run
 * only while the view is still referenced.
 */
package hr.telleza.android.credem.di;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<View extends MvpView> implements
        BasePresenterContract {

    /**
     * Weak, so the presenter does not keep the view alive; getView returns null once the view is
     * collected.
     */
    private final WeakReference<View> viewRef;
    protected final ViewActionQueue<View> lifecycle =
            new ViewActionQueue<>();

    protected NetworkClient dataSource;
    protected FragmentNavigator router;
    protected Scheduler observeScheduler;
    protected Scheduler subscribeScheduler;
    protected Scheduler unsubscribeScheduler;
    private final CompositeDisposable viewDisposables = new CompositeDisposable();
    private final CompositeDisposable resumeDisposables = new CompositeDisposable();
    private Disposable subscription;

    public BasePresenter(View view) {
        super();
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
        // subscription is assigned only here, so onPause must not run before an onResume. The
        // subscriber is in place before lifecycle.resume() is called.
        subscription = lifecycle.actions()
                .observeOn(observeScheduler)
                .subscribe(this::withView);
        lifecycle.resume();
        onSuccessAcknowledged();
    }

    private void onSuccessAcknowledged() {
        // Each value from observeConnectivity reaches onToggle on observeScheduler, and errors go
        // to handleError.
        addViewDisposable(dataSource.observeConnectivity()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(this::onToggle, this::handleError));
    }

    protected void onToggle(boolean isOn) {
        // no-op by default
    }

    @Override
    public void onPause() {
        lifecycle.pause();
        subscription.dispose();
        // clear disposes the connectivity watch and any pending condition checks, but leaves the
        // composite usable for the next onResume.
        viewDisposables.clear();
    }

    @Override
    public void onStop() {
        resumeDisposables.clear();
    }

    @Override
    public void onDestroy() {
        lifecycle.clear();
        viewDisposables.clear();
    }

    @Override
    public void onBackPressed() {
        router.goBack();
    }

    protected void addViewDisposable(Disposable disposable) {
        viewDisposables.add(disposable);
    }

    /**
     * Runs one connectivity check, subscribed on subscribeScheduler and observed on
     * observeScheduler. It calls onTrue for true and onFalse for false, and is cancelled by
     * onPause or onDestroy through viewDisposables.
     */
    protected final void runOnCondition(Action onTrue,
                                        Action onFalse) {
        addViewDisposable(dataSource.checkConnectivity()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(streamValue -> runBranch(onTrue, onFalse, streamValue), this::handleError));
    }

    private void runBranch(Action onTrue, Action onFalse, Boolean streamValue) {
        runIf(streamValue, onTrue, onFalse);
    }

    private void runIf(boolean value, Action onTrue, Action onFalse) {
        try {
            (value ? onTrue : onFalse).run();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void handleError(Throwable error) {
        // Errors without a message are dropped without logging.
        if (!TextUtils.isEmpty(error.getMessage())) {
            Log.e(getClass().getSimpleName(), error.getMessage(), error);
        }
    }

    protected void withView(Consumer<View> view) {
        View viewTemp = getView();
        // Once the view has been collected, the action is skipped without any error.
        if (null != viewTemp)
            try {
                view.accept(viewTemp);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

    }

    @Nullable
    protected View getView() {
        return viewRef.get();
    }
}
