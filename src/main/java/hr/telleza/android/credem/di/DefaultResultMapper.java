/*
 * Converts a TransactionData into a DetailsResult by mapping each entry of its claims to a
 * DetailItem that carries that entry's key and value.
 */
package hr.telleza.android.credem.di;

import com.annimon.stream.Stream;

import java.util.List;

public final class DefaultResultMapper implements ResultMapper {

    private final ResultCallback resultCallback;
    private final StringHelper stringHelper;

    public DefaultResultMapper(final ResultCallback resultCallback, final StringHelper stringHelper) {
        this.resultCallback = resultCallback;
        this.stringHelper = stringHelper;
    }

    @Override
    public DetailsResult map(final TransactionData response) {
        return new DetailsResult(mapItems(response));
    }

    private List<DetailItem> mapItems(final TransactionData response) {
        // Produces one DetailItem per claim, in the claims' iteration order.
        return Stream.of(response.claims).map(DefaultResultMapper::toDetailItem).toList();
    }

    private static DetailItem toDetailItem(final JsonEntry item) {
        return new DetailItem(item.key, item.value);
    }

}
