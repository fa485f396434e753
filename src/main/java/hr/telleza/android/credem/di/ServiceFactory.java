/*
 * Supplies the Repository binding by calling CoreModule.provideRepository with an RxJava Scheduler
 * and a StringHelper from injected providers; the module backs it with InstanceIdTokenProvider.
 * get() forwards to the static provideInstance, which resolves the scheduler, then the helper, and
 * passes both to proxyProvide. proxyProvide calls the module and throws on a null result.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import io.reactivex.Scheduler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ServiceFactory implements Factory<Repository> {
  private final CoreModule module;

  private final Provider<Scheduler> configProvider;

  private final Provider<StringHelper> stringHelperProvider;

  public ServiceFactory(CoreModule module, Provider<Scheduler> configProvider,
      Provider<StringHelper> stringHelperProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.stringHelperProvider = stringHelperProvider;
  }

  @Override
  public Repository get() {
    return provideInstance(module, configProvider, stringHelperProvider);
  }

  public static Repository provideInstance(CoreModule module, Provider<Scheduler> configProvider,
      Provider<StringHelper> stringHelperProvider) {
    // Both providers are asked on every call, and nothing is cached.
    return proxyProvide(module, configProvider.get(), stringHelperProvider.get());
  }

  public static ServiceFactory create(CoreModule module, Provider<Scheduler> configProvider,
      Provider<StringHelper> stringHelperProvider) {
    return new ServiceFactory(module, configProvider, stringHelperProvider);
  }

  public static Repository proxyProvide(CoreModule instance, Scheduler config, StringHelper stringHelper) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideRepository(config, stringHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
