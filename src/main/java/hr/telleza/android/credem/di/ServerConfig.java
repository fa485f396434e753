package hr.telleza.android.credem.di;

/**
 * The six server settings ServiceModule2.createServerConfig passes, in its argument order.
 */
public final class ServerConfig {

    public final String serverUrl;
    public final String language;
    public final String publicKey;
    public final String value;  // the fourth argument ("1000000" there)
    public final String serviceId;
    public final String applicationId;

    public ServerConfig(String serverUrl, String language, String publicKey, String value,
            String serviceId, String applicationId) {
        this.serverUrl = serverUrl;
        this.language = language;
        this.publicKey = publicKey;
        this.value = value;
        this.serviceId = serviceId;
        this.applicationId = applicationId;
    }
}
