package hr.telleza.android.credem.di;

/**
 * The AuthApi NetworkModule provides, kept with the StringHelper it was built with.
 */
public final class DefaultAuthApi implements AuthApi {

    private final StringHelper stringHelper;

    /**
     * Only stores the helper; this class declares no other member.
     */
    public DefaultAuthApi(StringHelper stringHelper) {
        this.stringHelper = stringHelper;
    }
}
