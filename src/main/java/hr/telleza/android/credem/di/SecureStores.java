/*
 * Reads two values from an app-private preferences file: a boolean flag under "p_s" and a string
 * under "e_p". When nothing is stored they read as false and an empty string. Nothing in this
 * class writes either key.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.content.SharedPreferences;

public final class SecureStores implements SecureStore {

    private final SharedPreferences preferences;

    private SecureStores(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SecureStores create(Context context) {
        return new SecureStores(context.getSharedPreferences("CREDEMmTokenPrefsFile", Context.MODE_PRIVATE));
    }

    @Override
    public boolean isStored() {
        return preferences.getBoolean("p_s", false);
    }

    @Override
    public String getStoredValue() {
        return preferences.getString("e_p", "");
    }

}
