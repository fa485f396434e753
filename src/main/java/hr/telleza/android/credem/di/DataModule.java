/*
 * Declares Dagger providers for local, secure and file-cache storage, API settings and a
 * DataRepository. provideFileCache and provideRepository both take a LocalStore, so the chain runs
 * LocalStore, then FileCache, then DataRepository.
 */
package hr.telleza.android.credem.di;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public final class DataModule {

    @Provides
    LocalStore provideStore() {
        return new LocalStoreImpl();
    }

    @Provides
    SecureStore provideSecureStore(Context context) {
        return SecureStores.create(context);
    }

    @Provides
    FileCache provideFileCache(Context context, LocalStore localStore) {
        return FileCaches.create(context, localStore);
    }

    @Provides
    ApiSettings provideApiSettings(ApiSettingsSource apiSettingsSource) {
        return new ApiSettingsImpl(apiSettingsSource);
    }

    @Provides
    DataRepository provideRepository(LocalStore localStore, FileCache fileCache, Formatter formatter) {
        // Alongside the injected Formatter, a second value, Defaults.formatter, is passed to the
        // constructor unchanged.
        return new DataRepositoryImpl(localStore, fileCache, formatter, Defaults.formatter);
    }

    public interface DataComponent {
        FileCache fileCache();
    }
}
