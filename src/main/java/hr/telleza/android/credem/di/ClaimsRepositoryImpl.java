package hr.telleza.android.credem.di;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One Claim per claim, ordered by name. A claim given in several languages (a JSON object keyed
 * by language) shows the requested language.
 */
public final class ClaimsRepositoryImpl implements ClaimsRepository {

    @Override
    public List<Claim> getClaims(final Map<?, ?> claims, final String language) {
        final List<Claim> result = new ArrayList<>();
        if (claims == null) {
            return result;
        }
        for (final Map.Entry<String, Object> claim : sorted(claims).entrySet()) {
            final Object value = claim.getValue();
            final String text = value instanceof JSONObject
                    ? ((JSONObject) value).optString(language)
                    : String.valueOf(value);
            result.add(new Claim(claim.getKey(), text));
        }
        return result;
    }

    private static Map<String, Object> sorted(final Map<?, ?> claims) {
        final Map<String, Object> sorted = new TreeMap<>();
        for (final Map.Entry<?, ?> claim : claims.entrySet()) {
            sorted.put(String.valueOf(claim.getKey()), claim.getValue());
        }
        return sorted;
    }
}
