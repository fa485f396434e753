/*
 * Fills an existing MTokenFirebaseMessagingService with its dependencies.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.service.MTokenFirebaseMessagingService;

public interface MessagingServiceInjector {
  void inject(MTokenFirebaseMessagingService service);
}
