/*
 * Turns an Intent's extras into a map from string keys to string values. A null intent, missing
 * extras or an empty key set all yield a new empty HashMap instead of null.
 */
package hr.telleza.android.credem.di;

import android.content.Intent;
import android.os.Bundle;

import com.annimon.stream.Optional;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class BundleIntentExtrasReader implements IntentExtrasReader {

    private final CollectionHelper collectionHelper;
    private final StringHelper stringHelper;

    public BundleIntentExtrasReader(final CollectionHelper collectionHelper, final StringHelper stringHelper) {
        this.collectionHelper = collectionHelper;
        this.stringHelper = stringHelper;
    }

    @Override
    public Map<String, String> readExtras(final Intent intent) {
        // Each map step short-circuits on a null result, so a null intent or an intent without
        // extras falls through to orElse.
        return Optional.ofNullable(intent).map(Intent::getExtras).map(this::toStringMap).orElse(new HashMap<>());
    }

    private Map<String, String> toStringMap(final Bundle bundle) {
        final Set<String> keys = bundle.keySet();
        if (collectionHelper.isNullOrEmpty(keys)) return new HashMap<>();

        final Map<String, String> stringStringMap = new HashMap<>();

        // A key whose value is missing, null or not a String is stored as the empty string by
        // getString's default, and any exception thrown while reading a key drops only that key.
        for (final String key : keys) {
            try {
                stringStringMap.put(key, bundle.getString(key, ""));
            } catch (final Exception ignored) {
            }
        }

        return stringStringMap;
    }

}
