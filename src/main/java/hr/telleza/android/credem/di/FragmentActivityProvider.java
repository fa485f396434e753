/*
 * Supplies the support FragmentManager that AppModule reads from its BaseActivity2 through
 * getFragmentActivity, and throws NullPointerException if none is returned.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class FragmentActivityProvider implements Factory<android.support.v4.app.FragmentManager> {
  private final AppModule module;

  public FragmentActivityProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public android.support.v4.app.FragmentManager get() {
    return provideFragmentActivity(module);
  }

  public static android.support.v4.app.FragmentManager provideFragmentActivity(AppModule instance) {
    return provideFragmentActivityChecked(instance);
  }

  public static FragmentActivityProvider create(AppModule module) {
    return new FragmentActivityProvider(module);
  }

  /**
   * This runs on every get; the only caching is the DoubleCheck wrapper that AppComponentImpl puts
   * around this factory.
   */
  public static android.support.v4.app.FragmentManager provideFragmentActivityChecked(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.getFragmentActivity(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
