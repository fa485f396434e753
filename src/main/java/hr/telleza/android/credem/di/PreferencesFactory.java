/*
 * Supplies PostLoginHandler from ServiceModule.newUserSession, feeding it the DataRepository its
 * provider resolves.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PreferencesFactory implements Factory<PostLoginHandler> {
  private ServiceModule module;
  private Provider<DataRepository> dataRepositoryProvider;

  public PreferencesFactory(ServiceModule module, Provider<DataRepository> dataRepositoryProvider) {
    this.module = module;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  public PostLoginHandler get() {
    return provide(this.module, this.dataRepositoryProvider);
  }

  public static PostLoginHandler provide(ServiceModule module, Provider<DataRepository> dataRepositoryProvider) {
    // The repository is looked up on each get(), not when the factory is built.
    return providePreferences(module, dataRepositoryProvider.get());
  }

  /**
   * Despite the method name, this returns whatever newUserSession builds from the repository.
   * Throws NullPointerException with this message if that is null.
   */
  public static PostLoginHandler providePreferences(ServiceModule module, DataRepository dataRepository) {
    return Preconditions.checkNotNull(module.newUserSession(dataRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
