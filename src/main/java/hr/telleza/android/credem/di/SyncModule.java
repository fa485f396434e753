/*
 * A Dagger module with three providers: a SyncManager built from a Repository and a FileCache,
 * plus TimeProvider and IdSource implementations that take no arguments. Each is created new on
 * every call.
 */
package hr.telleza.android.credem.di;

import dagger.Module;
import dagger.Provides;

@Module
public final class SyncModule {

    @Provides
    SyncManager provideSyncManager(Repository repository, FileCache fileCache) {
        return new SyncManagerImpl(repository, fileCache);
    }

    @Provides
    TimeProvider provideTimeProvider() {
        return new TimeProviderImpl();
    }

    @Provides
    IdSource provideIdSource() {
        return new IdSourceImpl();
    }
}
