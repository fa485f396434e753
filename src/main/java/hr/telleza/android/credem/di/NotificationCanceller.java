/*
 * Declares cancelling a notification by id as a Completable.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Completable;

public interface NotificationCanceller {

    Completable cancel(int notificationId);

}
