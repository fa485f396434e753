package hr.telleza.android.credem.di;

import java.util.HashMap;
import java.util.List;

/**
 * The transaction details to show, from the claims of a transaction token, in the given language.
 *
 * @see ApiMapperImpl
 */
public interface ClaimsRepository {

    /**
     * The claims arrive as a raw map, so entries of any type may be present.
     */
    List<JsonEntry> getClaims(HashMap claims, String language);
}
