/*
 * Supplies PinEncryptionUseCase instances from ServiceModule.newPaymentRouter, which needs a
 * TelephonyHelper, a DeviceInfo and a SecureStore. The instance methods forward the three stored
 * Providers to the static overload, which resolves them and passes the values to the overload that
 * builds the object and rejects null.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PaymentRouterFactory implements Factory<PinEncryptionUseCase> {
    private ServiceModule module;

    private Provider<TelephonyHelper> telephonyHelperProvider;

    private Provider<DeviceInfo> deviceInfoProvider;

    private Provider<SecureStore> secureStoreProvider;

    public PaymentRouterFactory(ServiceModule module, Provider<TelephonyHelper> telephonyHelperProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<SecureStore> secureStoreProvider) {
        this.module = module;
        this.telephonyHelperProvider = telephonyHelperProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.secureStoreProvider = secureStoreProvider;
    }

    public PinEncryptionUseCase provide() {
        return provide(module, telephonyHelperProvider, deviceInfoProvider, secureStoreProvider);
    }

    public static PinEncryptionUseCase provide(ServiceModule instance, Provider<TelephonyHelper> telephonyHelperProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<SecureStore> secureStoreProvider) {
        // Arguments evaluate left to right, so each call resolves the TelephonyHelper, then the
        // DeviceInfo, then the SecureStore, matching the module method's parameter order.
        return provide(instance, telephonyHelperProvider.get(), deviceInfoProvider.get(), secureStoreProvider.get());
    }

    public static PinEncryptionUseCase provide(ServiceModule instance, TelephonyHelper telephonyHelper, DeviceInfo deviceInfo, SecureStore secureStore) {
        PinEncryptionUseCase res = instance.newPaymentRouter(telephonyHelper, deviceInfo, secureStore);
        // A null from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PinEncryptionUseCase get() {
        return provide();
    }
}
