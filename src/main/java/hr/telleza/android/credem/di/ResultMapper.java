package hr.telleza.android.credem.di;

/**
 * Turns a ResponseData into a DetailsResult.
 */
public interface ResultMapper {

    DetailsResult map(final ResponseData response);

}
