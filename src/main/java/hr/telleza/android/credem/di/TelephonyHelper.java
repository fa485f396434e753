package hr.telleza.android.credem.di;

import com.annimon.stream.Optional;

/**
 * Device facts: its IMEI, its name and model, and the platform's HTML support.
 *
 * @see TelephonyHelperImpl
 */
public interface TelephonyHelper {

    Optional<String> getImei();

    String getDeviceName();

    String getDeviceModel();

    /**
     * True when Html.fromHtml takes flags (API 24 and later).
     */
    boolean supportsHtmlFlags();
}
