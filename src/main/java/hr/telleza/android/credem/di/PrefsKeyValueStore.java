/*
 * KeyValueStore backed by private SharedPreferences, whose file name comes from a Transform chain
 * built once per class load. Byte arrays are stored as Base64 strings under the same keys as
 * strings. Every write uses commit, which writes synchronously.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public final class PrefsKeyValueStore implements KeyValueStore {

    private static String prefsName = Transform.create()
            .chainD2().chainK().chainL2().chainS2().chainAc().chainAi()
            .chainC2().chainM2().chainS2().chainM2().chainV2().chainS2().chainAc().chainK2()
            .chainM2().chainV().chainAg().chainU().chainK2().chainAg().chainJ2().chainL2()
            .transformDefault().toString();

    private final SharedPreferences prefs;

    public PrefsKeyValueStore(final Context context) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    @Override
    public final String getString(final String key) {
        return prefs.getString(key, null);
    }

    @Override
    public final void putString(final String key, final String value) {
        prefs.edit().putString(key, value).commit();
    }

    @Override
    public final void putBytes(final String key, final byte[] value) {
        // Flag 0 is Base64.DEFAULT, so the stored text may contain line breaks; getBytes decodes
        // with the same flag.
        prefs.edit().putString(key, Base64.encodeToString(value, 0)).commit();
    }

    @Override
    public final byte[] getBytes(String key) {
        final String value = prefs.getString(key, null);
        // A missing key returns null, not an empty array.
        if(value != null){
            return Base64.decode(value, 0);
        } else {
            return null;
        }
    }

    @Override
    public final boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public final boolean remove(String key) {
        try {
            // commit's boolean result is not checked; true is returned whenever no exception was
            // thrown.
            prefs.edit().remove(key).commit();
            return true;
        } catch(Exception e){
            return false;
        }
    }
}
