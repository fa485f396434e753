package hr.telleza.android.credem.di;

/**
 * The ApiSettings DataModule provides, kept with its source.
 */
public final class ApiSettingsImpl implements ApiSettings {

    private final ApiSettingsSource source;

    /**
     * Stores the source; this class declares no other member.
     */
    public ApiSettingsImpl(ApiSettingsSource source) {
        this.source = source;
    }
}
