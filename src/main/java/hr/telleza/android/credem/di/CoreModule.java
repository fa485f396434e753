/*
 * Declares Dagger providers for a Repository, Storage, Logger, NotificationChannelCreator and
 * NotificationBuilderFactory, plus an interface exposing them. Some providers depend on what
 * others produce: provideResourceProvider takes a Storage, which provideStorage can build from a
 * StringHelper.
 */
package hr.telleza.android.credem.di;

import android.app.NotificationManager;
import android.content.res.Resources;

import dagger.Module;
import dagger.Provides;
import io.reactivex.Scheduler;

@Module
public final class CoreModule {

    @Provides
    Repository provideRepository(Scheduler config, StringHelper stringHelper) {
        // The Repository binding is backed by InstanceIdTokenProvider, built from the injected
        // Scheduler and StringHelper.
        return new InstanceIdTokenProvider(config, stringHelper);
    }

    @Provides
    Storage provideStorage(StringHelper stringHelper) {
        return new PreferencesStorage(stringHelper);
    }

    @Provides
    Logger provideLogger() {
        return new DefaultLogger();
    }

    @Provides
    NotificationChannelCreator provideNotificationHelper(NotificationManager notificationManager) {
        return new NotificationChannelCreatorImpl(notificationManager);
    }

    @Provides
    NotificationBuilderFactory provideResourceProvider(Storage storage, Resources resources) {
        // The constructor receives the arguments as resources then storage, the reverse of this
        // method's parameter order.
        return new NotificationBuilderFactoryImpl(resources, storage);
    }

    public interface CoreComponent {
        Repository repository();
        Storage storage();
        Logger logger();

        NotificationChannelCreator notificationChannelCreator();

        NotificationBuilderFactory notificationBuilderFactory();
    }
}
