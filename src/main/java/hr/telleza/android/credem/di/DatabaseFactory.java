/*
 * Supplies the Room AppDatabase by calling DatabaseModule.provideDatabase with a Context from an
 * injected provider. get() goes through provideInstance to proxyProvide, which calls the module
 * and throws on a null result. The module builds a new database object each time, so each get()
 * here yields a separate AppDatabase instance.
 */
package hr.telleza.android.credem.di;

import android.content.Context;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;
import hr.telleza.android.credem.data.dao.database.AppDatabase;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DatabaseFactory implements Factory<AppDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public DatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideInstance(module, contextProvider);
  }

  public static AppDatabase provideInstance(DatabaseModule module, Provider<Context> contextProvider) {
    return proxyProvide(module, contextProvider.get());
  }

  public static DatabaseFactory create(DatabaseModule module, Provider<Context> contextProvider) {
    return new DatabaseFactory(module, contextProvider);
  }

  public static AppDatabase proxyProvide(DatabaseModule instance, Context context) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
