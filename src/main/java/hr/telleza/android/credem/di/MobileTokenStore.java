package hr.telleza.android.credem.di;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;

import hr.telleza.android.mtoken.credem.bancaeuro.R;

/**
 * The old app's token as migration sees it: one shared instance over the default TokenClient,
 * which reads the old token files and settings.
 */
public final class MobileTokenStore {

    private static MobileTokenStore instance;

    private final TokenClient client;

    private MobileTokenStore(TokenClient client) {
        this.client = client;
    }

    /**
     * Opens the default TokenClient; the application calls it once at start.
     */
    public static synchronized void init(Context context) {
        // Replaces any existing instance, including one made earlier by getInstance().
        try {
            instance = new MobileTokenStore(TokenClient.create(context, null,
                    new URL(context.getString(R.string.server_url)), null, null, null, null));
        } catch (MalformedURLException e) {
            // A malformed server_url resource fails unchecked, so startup stops here.
            throw new IllegalArgumentException(e);
        }
    }

    public static synchronized MobileTokenStore getInstance() {
        // Before init(), falls back to the client's default instance and keeps it; a later init()
        // still replaces it.
        if (instance == null) {
            instance = new MobileTokenStore(TokenClient.getDefaultInstance());
        }
        return instance;
    }

    public boolean hasOld() {
        return client.hasFixedToken();
    }

    public boolean isLoaded() {
        return client.hasToken();
    }

    public void unload() {
        client.clearToken();
    }

    /**
     * Passes the PIN to unlock; throws when there is no fixed token.
     */
    public void store(KeyMaterial pin) throws NoFixedTokenException {
        client.unlock(pin);
    }

    public void deleteOld() {
        client.resetToken();
    }

    public KeyMaterial getKeyMaterial() throws TokenRequiredException {
        return client.generateKeyMaterial();
    }

    public String getTokenComponent() throws NoFixedTokenException {
        return client.getTokenSerial();
    }
}
