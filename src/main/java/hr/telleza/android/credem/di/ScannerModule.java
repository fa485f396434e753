/*
 * A Dagger module with one provider, which binds Notifier to a new ScannerImpl built from a
 * Context.
 */
package hr.telleza.android.credem.di;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public final class ScannerModule {

    @Provides
    Notifier provideScanner(Context context) {
        return new ScannerImpl(context);
    }
}
