/*
 * Supplies a DialogFactory2 that AppModule.createDialogFactory builds from a Context, Resources
 * and a TelephonyHelper. get unwraps the three providers and passes their values to the static
 * overload, which null-checks the module's result. In AppComponentImpl the Resources and
 * TelephonyHelper providers are MessagingComponent adapters, and the whole factory is wrapped in
 * DoubleCheck, so the three inputs are read only once.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.content.res.Resources;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DialogFactoryProvider implements Factory<DialogFactory2> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<TelephonyHelper> telephonyHelperProvider;

  public DialogFactoryProvider(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<TelephonyHelper> telephonyHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.telephonyHelperProvider = telephonyHelperProvider;
  }

  @Override
  public DialogFactory2 get() {
    return provideDialogFactory(
        module,
        contextProvider,
        resourcesProvider,
        telephonyHelperProvider);
  }

  public static DialogFactory2 provideDialogFactory(
      AppModule instance, Provider<Context> contextProvider, Provider<Resources> resourcesProvider,
      Provider<TelephonyHelper> telephonyHelperProvider) {
    // The three get calls run in argument order, context first; a failure in any of them stops
    // creation before the module is called.
    return provideDialogFactory(
        instance,
        contextProvider.get(),
        resourcesProvider.get(),
        telephonyHelperProvider.get());
  }

  public static DialogFactoryProvider create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<TelephonyHelper> telephonyHelperProvider) {
    return new DialogFactoryProvider(module, contextProvider, resourcesProvider, telephonyHelperProvider);
  }

  public static DialogFactory2 provideDialogFactory(
      AppModule instance, Context context, Resources resources, TelephonyHelper telephonyHelper) {
    return Preconditions.checkNotNull(
        instance.createDialogFactory(context, resources, telephonyHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
