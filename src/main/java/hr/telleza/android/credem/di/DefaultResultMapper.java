package hr.telleza.android.credem.di;

import java.util.List;

/**
 * Maps each response item to a DetailItem with the same key and value, keeping the original order.
 */
public final class DefaultResultMapper implements ResultMapper {

    private final ResultCallback resultCallback;
    private final StringHelper stringHelper;

    public DefaultResultMapper(final ResultCallback resultCallback, final StringHelper stringHelper) {
        this.resultCallback = resultCallback;
        this.stringHelper = stringHelper;
    }

    @Override
    public DetailsResult map(final ResponseData response) {
        return new DetailsResult(mapItems(response));
    }

    private List<DetailItem> mapItems(final ResponseData response) {
        // Every entry in response.items becomes one DetailItem. No item is filtered out or merged.
        return Query.from(response.items).map(DefaultResultMapper::toDetailItem).toList();
    }

    private static DetailItem toDetailItem(final ResponseItem item) {
        return new DetailItem(item.key, item.value);
    }

}
