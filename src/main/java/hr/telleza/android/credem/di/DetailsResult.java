package hr.telleza.android.credem.di;

import java.util.List;

/**
 * The details of a payment in the order they are shown.
 */
public final class DetailsResult {

    public final List<DetailItem> details;

    /**
     * Keeps the caller's list itself, so later changes to that list show here.
     */
    public DetailsResult(final List<DetailItem> details) {
        this.details = details;
    }
}
