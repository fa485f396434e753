package hr.telleza.android.credem.di;

/**
 * Builds a UserSession from the module, obtaining a DataRepository from its provider on each call.
 */
public final class PreferencesFactory implements InstanceFactory<UserSession> {
  private ServiceModule module;
  private InstanceProvider<DataRepository> dataRepositoryProvider;

  @Override
  public Object obtain() {
    return this.get();
  }

  public UserSession get() {
    return provide(this.module, this.dataRepositoryProvider);
  }

  public static UserSession provide(ServiceModule module, InstanceProvider<DataRepository> dataRepositoryProvider) {
    return providePreferences(module, dataRepositoryProvider.obtain());
  }

  /**
   * Throws if the module produces no session, since the binding is non-nullable.
   */
  public static UserSession providePreferences(ServiceModule module, DataRepository dataRepository) {
    return NullChecks.checkNotNull(module.newUserSession(dataRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
