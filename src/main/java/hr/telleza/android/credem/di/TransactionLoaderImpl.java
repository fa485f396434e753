/*
 * Builds TransactionData on subscription: it decodes the transaction id as a JwtToken with the two
 * configured keys, then reads its claims through ClaimsRepository. The result holds the token's
 * id, type, audience list and claim entries.
 */
package hr.telleza.android.credem.di;

import java.util.Arrays;
import java.util.List;

import io.reactivex.Single;

public final class TransactionLoaderImpl implements TransactionLoader {

    private final ClaimsRepository dataSource;
    private final String firstKey;
    private final String secondKey;


    public TransactionLoaderImpl(ClaimsRepository dataSource, String firstKey, String secondKey) {

        this.dataSource = dataSource;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
    }


    private TransactionData buildTransactionOnDemand(final String transactionId) {

        return buildTransaction(transactionId);
    }


    @Override
    public Single<TransactionData> loadTransaction(String transactionId) {

        return Single.fromCallable(() -> buildTransactionOnDemand(transactionId));
    }


    private TransactionData buildTransaction(final String transactionId) {

        // New SecureCharHolder wrappers are made from the stored key strings on every load.
        final JwtToken jwtToken = TokenManager2.decodeTransaction(transactionId, SecureCharHolder.of(firstKey),
                SecureCharHolder.of(secondKey));

        // The claims are always requested with the argument "it".
        final List<JsonEntry> list = dataSource.getClaims(jwtToken.getClaims(), "it");

        // Arrays.asList gives a fixed-size list backed by the audiences array.
        return new TransactionData(jwtToken.getId(), jwtToken.getType(),
                Arrays.asList(jwtToken.getAudiences()), list);
    }

}
