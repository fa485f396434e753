package hr.telleza.android.credem.di;

import java.util.List;
import java.util.Map;

/**
 * The transaction details to show, from the claims of a transaction token.
 *
 * @see ClaimsRepositoryImpl
 */
public interface ClaimsRepository {

    List<Claim> getClaims(Map<?, ?> claims, String language);
}
