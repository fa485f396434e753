package hr.telleza.android.credem.di;

public interface TokenRemover {
    /**
     * Deletes the named token and fails when it is not loaded.
     */
    Observable removeToken();
}
