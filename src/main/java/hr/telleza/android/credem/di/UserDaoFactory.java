/*
 * Supplies UserDao objects by asking DatabaseModule.provideUserDao for the DAO of an AppDatabase
 * drawn from an injected provider. get() goes through the static provideInstance to proxyProvide,
 * which rejects a null result. When the provider is a DatabaseFactory, each get() here builds a
 * new database before taking its DAO.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;
import hr.telleza.android.credem.data.dao.database.AppDatabase;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserDaoFactory implements Factory<UserDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public UserDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserDao get() {
    return provideInstance(module, databaseProvider);
  }

  public static UserDao provideInstance(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    // The database is requested on every call, before the module runs.
    return proxyProvide(module, databaseProvider.get());
  }

  public static UserDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new UserDaoFactory(module, databaseProvider);
  }

  public static UserDao proxyProvide(DatabaseModule instance, AppDatabase db) {
    // Throws NullPointerException with this message if the DAO is null.
    return Preconditions.checkNotNull(instance.provideUserDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
