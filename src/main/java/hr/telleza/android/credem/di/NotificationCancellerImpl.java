/*
 * Cancels a notification by id through the injected NotificationManager, going through two private
 * helpers that add no logic of their own.
 */
package hr.telleza.android.credem.di;

import android.app.NotificationManager;

import io.reactivex.Completable;

public final class NotificationCancellerImpl implements NotificationCanceller {

    private final NotificationManager notificationManager;


    public NotificationCancellerImpl(NotificationManager notificationManager) {

        this.notificationManager = notificationManager;
    }


    private void cancelNow(int id) {

        cancelById(id);
    }


    @Override
    public Completable cancel(int id) {

        // The cancel call is deferred until the returned Completable runs.
        return Completable.fromAction(() -> cancelNow(id));
    }


    private void cancelById(int id) {

        // Each subscription calls cancel again with the same id.
        this.notificationManager.cancel(id);
    }

}
