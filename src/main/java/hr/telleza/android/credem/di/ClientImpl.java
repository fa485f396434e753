package hr.telleza.android.credem.di;

/**
 * The Client ServiceModule2 provides, with the client id and activation code lengths from the
 * integer settings.
 */
public final class ClientImpl implements Client {

    private final StringHelper strings;
    private final int clientIdLength;
    private final int activationCodeLength;

    /**
     * Both lengths come from integer settings via the module; this class stores them and the
     * helper unchanged.
     */
    public ClientImpl(StringHelper strings, int clientIdLength, int activationCodeLength) {
        this.strings = strings;
        this.clientIdLength = clientIdLength;
        this.activationCodeLength = activationCodeLength;
    }
}
