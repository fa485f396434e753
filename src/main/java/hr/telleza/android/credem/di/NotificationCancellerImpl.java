package hr.telleza.android.credem.di;

import android.app.NotificationManager;

import hr.telleza.android.credem.di.bhv;

public final class NotificationCancellerImpl implements NotificationCanceller {

    private final NotificationManager notificationManager;


    public NotificationCancellerImpl(NotificationManager notificationManager) {

        this.notificationManager = notificationManager;
    }


    private void cancelNow(int id) {

        cancelById(id);
    }


    @Override
    public bhv cancel(int id) {

        // The cancel call is deferred until the returned bhv runs.
        return bhv.a(() -> cancelNow(id));
    }


    private void cancelById(int id) {

        this.notificationManager.cancel(id);
    }

}
