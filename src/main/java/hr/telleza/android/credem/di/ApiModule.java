/*
 * Wraps one ApiSource in two anonymous subclasses, a StoreSource typed to Object and a
 * CacheSource, so all three fields share the same delegate.
 */
package hr.telleza.android.credem.di;

public class ApiModule implements UserDao {

    private final ApiSource delegate;
    private final StoreSource primaryStore;
    private final CacheSource secondaryStore;

    public ApiModule(ApiSource delegate) {
        this.delegate = delegate;
        this.primaryStore = new StoreSource<Object>(delegate) {};
        this.secondaryStore = new CacheSource(delegate) {};
    }
}
