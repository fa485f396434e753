/*
 * Turns a map of JSON arrays into a flat list of key/value entries. getClaims picks one array from
 * the map: the array under the requested name, or, when that name is absent, the array under the
 * key that CollectionHelper picks from the map's keys. It then turns each object in that array
 * into one JsonEntry, built from the object's first key and that key's string value. An empty map,
 * or a chosen key that holds no value, gives an empty list from SecureArrays.
 */
package hr.telleza.android.credem.di;

import com.annimon.stream.Stream;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiMapperImpl implements ClaimsRepository {

    private final CollectionHelper collectionHelper;

    public ApiMapperImpl(CollectionHelper collectionHelper) {
        this.collectionHelper = collectionHelper;
    }

    @Override
    public List<JsonEntry> getClaims(HashMap data, String mapName) {
        // The keys are collected before the emptiness check, so every key in the map must be a
        // String, or the cast in stringKeys throws ClassCastException.
        HashSet<String> keys = stringKeys(data);
        if (data.isEmpty()) return SecureArrays.newEmptyList();
        return entriesFor(data, mapName, keys);
    }

    private HashSet<String> stringKeys(HashMap data) {
        @SuppressWarnings("unchecked")
        List<String> collect = Stream.of(data.keySet())
                .map(String.class::cast)
                .toList();
        return new HashSet<>(collect);
    }

    private List<JsonEntry> entriesFor(HashMap data, String mapName, Set<String> keys) {
        JSONArray rawArray = arrayFor(data, mapName, keys);
        if (rawArray == null) return SecureArrays.newEmptyList();
        return toEntries(rawArray);
    }

    private JSONArray arrayFor(HashMap data, String mapName, Set<String> keys) {
        Object raw = data.get(resolveKey(mapName, keys));
        // A value that is not a JSONArray throws ClassCastException here. A missing value casts to
        // null, and entriesFor turns that null into an empty list.
        return JSONArray.class.cast(raw);
    }

    // Falls back to the helper's choice when the requested key is absent.
    private String resolveKey(String mapName, Set<String> keys) {
        return keys.contains(mapName) ? mapName : collectionHelper.firstElement(keys);
    }

    private List<JsonEntry> toEntries(JSONArray array) {
        int length = array.length();
        List<JsonEntry> entries = new ArrayList<>(length);
        for (int index = 0; index < length; index++) {
            try {
                // Any element that is not a JSON object ends the whole conversion with a
                // RuntimeException wrapping the JSONException, so no partial list is returned.
                entries.add(toEntry(array.getJSONObject(index)));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return entries;
    }

    private JsonEntry toEntry(JSONObject object) {
        // Only the first key that the object's key iterator yields is used. An object with no keys
        // leaves the Optional empty, and get() then throws.
        return Stream.of(object.keys())
                .map(key -> entryFor(object, key))
                .findFirst()
                .get();
    }

    private JsonEntry entryFor(JSONObject object, String key) {
        return new JsonEntry(key, stringValue(object, key));
    }

    private String stringValue(JSONObject object, String key) {
        try {
            return object.getString(key);
        } catch (JSONException e) {
            // The checked JSONException from a missing or unreadable value is rethrown as Gson's
            // unchecked JsonParseException.
            throw new JsonParseException(e);
        }
    }

}
