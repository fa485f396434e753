package hr.telleza.android.credem.di;

/**
 * A store of values of type T over an ApiSource delegate.
 */
public abstract class StoreSource<T> {

    protected final ApiSource delegate;

    protected StoreSource(ApiSource delegate) {
        this.delegate = delegate;
    }
}
