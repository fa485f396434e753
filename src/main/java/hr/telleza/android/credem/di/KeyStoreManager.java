package hr.telleza.android.credem.di;

/**
 * A KeyStore that is loaded and ready for use.
 */
public interface KeyStoreManager {

    /**
     * Unchecked, so a store that fails to load fails its construction.
     */
    final class KeyStoreException extends RuntimeException {

        /**
         * Wraps a checked key store error so providers need not declare it.
         */
        public KeyStoreException(Throwable cause) {
            super(cause);
        }
    }
}
