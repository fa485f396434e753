package hr.telleza.android.credem.di;

/**
 * A cache over an ApiSource delegate.
 */
public abstract class CacheSource {

    protected final ApiSource delegate;

    /**
     * Set once here and final, so subclasses always read through the same delegate.
     */
    protected CacheSource(ApiSource delegate) {
        this.delegate = delegate;
    }
}
