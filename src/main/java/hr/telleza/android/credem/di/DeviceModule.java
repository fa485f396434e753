/*
 * Declares Dagger providers for clipboard, telephony, device-info and ID-generation helpers, plus
 * an interface exposing three of them. Each provider wraps the Android system object or Context it
 * receives in a new implementation object.
 */
package hr.telleza.android.credem.di;

import android.content.ClipboardManager;
import android.content.Context;
import android.telephony.TelephonyManager;

import dagger.Module;
import dagger.Provides;

@Module
public final class DeviceModule {

    @Provides
    ClipboardHelper provideClipboardHelper(ClipboardManager clipboardManager) {
        return new ClipboardHelperImpl(clipboardManager);
    }

    @Provides
    TelephonyHelper provideTelephonyHelper(Context context, TelephonyManager telephonyManager) {
        return new TelephonyHelperImpl(context, telephonyManager);
    }

    @Provides
    DeviceInfo provideDeviceInfo(Context context) {
        return new DeviceInfoImpl(context);
    }

    @Provides
    IdGenerator provideIdGenerator() {
        // IdGenerator has no accessor in DeviceComponent below.
        return new IdGeneratorImpl();
    }

    public interface DeviceComponent {
        ClipboardHelper clipboardHelper();
        TelephonyHelper telephonyHelper();
        DeviceInfo deviceInfo();
    }
}
