/*
 * Declares Dagger providers for three Scheduler values and one Formatter, plus an interface
 * listing accessors for the three schedulers. None of the providers takes arguments; each returns
 * a library scheduler or a new FormatterImpl.
 */
package hr.telleza.android.credem.di;

import dagger.Module;
import dagger.Provides;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@Module
public final class ConfigModule {

    @Provides
    Scheduler provideLiveConfig() {
        // The live config is the main thread; the other two are the I/O pool.
        return AndroidSchedulers.mainThread();
    }

    @Provides
    Scheduler provideStagingConfig() {
        return Schedulers.io();
    }

    @Provides
    Scheduler provideDebugConfig() {
        return Schedulers.io();
    }

    @Provides
    Formatter provideFormatter() {
        // A new FormatterImpl is created on each call, since the method carries no scope
        // annotation.
        return new FormatterImpl();
    }

    public interface  ConfigComponent {
        Scheduler liveConfig();
        Scheduler stagingConfig();
        Scheduler debugConfig();
    }
}
