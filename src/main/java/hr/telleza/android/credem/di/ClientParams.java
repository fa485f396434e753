package hr.telleza.android.credem.di;

import android.content.res.Resources;

import hr.telleza.android.mtoken.credem.bancaeuro.R;

/**
 * The token server settings that ServiceModule2.createSession hands to ServiceConfig.create, read
 * from resources: server address, provisioning address, organisation and service id, and the hex
 * RSA modulus and exponent of the provisioning server's key (the client hello's ClientInfo).
 */
public final class ClientParams {

    final String serverKey;
    final String clientKey;
    final int version;
    final int vendorName;
    final String encryptionKey;
    final String macKey;

    /**
     * Every value is read once, here; later resource changes are not seen. A missing resource
     * throws Resources.NotFoundException.
     */
    public ClientParams(Resources resources) {
        this.serverKey = resources.getString(R.string.server_url);
        this.clientKey = resources.getString(R.string.provisioning_url);
        this.version = resources.getInteger(R.integer.organization_id);
        this.vendorName = resources.getInteger(R.integer.service_id);
        // Kept as the hex text of the resources; nothing here parses modulus or exponent.
        this.encryptionKey = resources.getString(R.string.provisioning_key_modulus);
        this.macKey = resources.getString(R.string.provisioning_key_exponent);
    }
}
