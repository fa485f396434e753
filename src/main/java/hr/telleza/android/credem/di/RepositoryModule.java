/*
 * Implements Module and only holds the StringHelper given at construction.
 */
package hr.telleza.android.credem.di;

public final class RepositoryModule implements Module {

    private final StringHelper client;

    public RepositoryModule(StringHelper client) {
        this.client = client;
    }
}
