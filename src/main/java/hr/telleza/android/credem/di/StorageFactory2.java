package hr.telleza.android.credem.di;

/**
 * Supplies PreferencesStorage from the module's newPreferences on each request.
 */
public final class StorageFactory2 implements InstanceFactory<PreferencesStorage> {
  private ServiceModule module;

  @Override
  public Object obtain() {
    return this.get();
  }

  public PreferencesStorage get() {
    return provide(this.module);
  }

  public static PreferencesStorage provide(ServiceModule module) {
    return provideStorage(module);
  }

  /**
   * Rejects a null from the module, since the binding is not declared nullable.
   */
  public static PreferencesStorage provideStorage(ServiceModule module) {
    return NullChecks.checkNotNull(module.newPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
