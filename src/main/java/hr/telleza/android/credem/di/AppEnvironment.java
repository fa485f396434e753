package hr.telleza.android.credem.di;

/**
 * @see AppEnvironmentImpl
 */
public interface AppEnvironment {

    /**
     * The licence the token library checks before it loads or activates a token.
     */
    String environment();
}
