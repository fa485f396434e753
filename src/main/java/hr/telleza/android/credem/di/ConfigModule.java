package hr.telleza.android.credem.di;

import dagger.Module;
import dagger.Provides;

/**
 * Provides three Config bindings of the same unqualified type, plus a Formatter.
 */
@Module
public final class ConfigModule {

    @Provides
    Config provideLiveConfig() {
        // The live config comes from Configs.get(). The other two come from ConfigSources.
        return Configs.get();
    }

    @Provides
    Config provideStagingConfig() {
        return ConfigSources.staging();
    }

    @Provides
    Config provideDebugConfig() {
        return ConfigSources.debug();
    }

    @Provides
    Formatter provideFormatter() {
        return new FormatterImpl();
    }

    public interface  ConfigComponent {
        Config liveConfig();
        Config stagingConfig();
        Config debugConfig();
    }
}
