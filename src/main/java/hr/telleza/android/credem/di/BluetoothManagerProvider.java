/*
 * Supplies the system BluetoothManager. The Context is resolved from its provider when get() runs
 * and handed to SystemServiceModule, and the result is null-checked before it is returned.
 * AppComponent creates it through create() and wraps it in DoubleCheck, so a successful lookup is
 * kept for later calls.
 */
package hr.telleza.android.credem.di;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BluetoothManagerProvider implements Factory<BluetoothManager> {
  private final SystemServiceModule module;

  private final Provider<Context> contextProvider;

  @Override
  public Object get() {
    return provideBluetoothManager();
  }

  public BluetoothManagerProvider(SystemServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public BluetoothManager provideBluetoothManager() {
    return provideBluetoothManager(module, contextProvider);
  }

  public static BluetoothManager provideBluetoothManager(SystemServiceModule module,
      Provider<Context> contextProvider) {
    return provideBluetoothManager(module, contextProvider.get());
  }

  public static BluetoothManagerProvider create(SystemServiceModule module,
      Provider<Context> contextProvider) {
    return new BluetoothManagerProvider(module, contextProvider);
  }

  public static BluetoothManager provideBluetoothManager(SystemServiceModule module,
      Context context) {
    // Class.cast in the module passes a null service through, so a missing Bluetooth service
    // surfaces here as a NullPointerException.
    return Preconditions.checkNotNull(module.provideBluetoothManager(context), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
