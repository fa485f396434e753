package hr.telleza.android.credem.di;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * The view is held weakly so the presenter cannot keep it alive; actions aimed at a collected view
 * are dropped.
 */
public abstract class BasePresenter<View extends MvpView> implements
        BasePresenterContract {

    private final WeakReference<View> viewRef;
    protected final ViewActionQueue<View> lifecycle =
            new ViewActionQueue<>();

    protected NetworkClient dataSource;
    protected FragmentNavigator router;
    protected Config2 observeScheduler;
    protected Config2 subscribeScheduler;
    protected Config2 unsubscribeScheduler;
    private final DisposableBag viewDisposables = new DisposableBag();
    private final DisposableBag resumeDisposables = new DisposableBag();
    private DisposableHandle subscription;

    public BasePresenter(View view) {
        super();
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
        // Queued view actions are delivered only between resume and pause.
        subscription = lifecycle.actions()
                .observeOn(observeScheduler)
                .subscribe(this::withView);
        lifecycle.resume();
        onSuccessAcknowledged();
    }

    private void onSuccessAcknowledged() {
        addViewDisposable(dataSource.observeState()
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
        // onPause needs a prior onResume, or subscription is null.
        subscription.dispose();
        viewDisposables.clear();
    }

    @Override
    public void onStop() {
        // Nothing in this class adds to resumeDisposables.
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

    protected void addViewDisposable(DisposableHandle disposable) {
        viewDisposables.add(disposable);
    }

    /**
     * Runs one of two actions by the current data source state; action exceptions are rethrown
     * unchecked.
     */
    protected final void runOnCondition(ThrowingAction onTrue,
                                        ThrowingAction onFalse) {
        addViewDisposable(dataSource.checkState()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(streamValue -> runBranch(onTrue, onFalse, streamValue), this::handleError));
    }

    private void runBranch(ThrowingAction onTrue, ThrowingAction onFalse, Boolean streamValue) {
        runIf(streamValue, onTrue, onFalse);
    }

    private void runIf(boolean value, ThrowingAction onTrue, ThrowingAction onFalse) {
        try {
            (value ? onTrue : onFalse).run();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public final void handleError(Throwable error) {
        // Errors with an empty message are not logged.
        if (!TextUtils.isEmpty(error.getMessage())) {
            Log.e(getClass().getSimpleName(), error.getMessage(), error);
        }
    }

    protected void withView(ThrowingConsumer<View> view) {
        View viewTemp = getView();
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
