/*
 * Presenter for the MAC screen. It sends submitted input to MacGenerator and shows the result,
 * copies a MAC to the clipboard on request, and closes through the router. A reset click does not
 * reset at once: it sets a lock, waits lockTimer.getDuration() milliseconds, then clears the lock
 * and calls resetView.
 */
package hr.telleza.android.credem.ui.main.mac;

import hr.telleza.android.credem.di.AnimationDurationProvider;
import hr.telleza.android.credem.di.BasePresenter;
import hr.telleza.android.credem.di.ClipboardHelper;
import hr.telleza.android.credem.di.EmptyCallbacks;
import hr.telleza.android.credem.di.MacGenerator;
import hr.telleza.android.credem.di.SecureCharHolder;

import io.reactivex.Completable;

import java.util.concurrent.TimeUnit;

public final class MACPresenter extends BasePresenter<MacContract.View2> implements MacContract.Presenter {

    MacGenerator macGenerator;

    AnimationDurationProvider lockTimer;

    ClipboardHelper macStore;

    /**
     * True from an accepted reset click until the delay ends or fails; clicks in between return at
     * once.
     */
    private boolean locked;

    public MACPresenter(MacContract.View2 view) {
        super(view);
    }

    @Override
    public void onMacInputChanged(SecureCharHolder input) {
        // Generation errors are dropped, so on failure the view gets no call and stays in its
        // input state.
        addViewDisposable(macGenerator.fetchMac(input)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(this::displayMac, this::ignoreError));
    }

    private static void deliverMac(String mac, MacContract.View2 view) {
        view.showCalculatedMac(mac);
    }

    private void ignoreError(Throwable error) {
    }

    private void displayMac(String mac) {
        withView(view -> deliverMac(mac, view));
    }

    @Override
    public void copyMac(String mac) {
        macStore.copy(mac);
        withView(MacContract.View2::showMacCopied);
    }

    @Override
    public void onResetClicked() {
        if (locked) {
            return;
        }

        locked = true;

        startLockTimer();
    }

    private void startLockTimer() {
        // An empty Completable delayed on observeScheduler. For example, a duration of 300 means
        // resetView runs about 300 ms after the click.
        addViewDisposable(Completable.fromAction(EmptyCallbacks.emptyAction())
            .delay(lockTimer.getDuration(), TimeUnit.MILLISECONDS, observeScheduler)
            .subscribe(this::onLockTimerFinished, this::onLockTimerError));
    }

    /**
     * A failed delay only clears the lock; the view is not reset.
     */
    private void onLockTimerError(Throwable error) {
        resetLock();
    }

    private void onLockTimerFinished() {
        // The lock is cleared before resetView, so a click during the reset is accepted again.
        resetLock();
        withView(MacContract.View2::resetView);
    }

    private void resetLock() {
        locked = false;
    }

    @Override
    public void onSuccessAcknowledged() {
        router.close();
    }

}
