package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.bhv;

/**
 * Contract for dismissing a posted notification by its id.
 */
public interface NotificationCanceller {

    bhv cancel(int notificationId);

}
