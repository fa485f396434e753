package hr.telleza.android.credem.di;

/**
 * Runs a token operation after the environment checks: the primary action when no threat is
 * found, the fallback action otherwise. Both receive the set of threats found.
 */
public interface SecureExecutor {
    SecureChars derive(Object provider, int flags, ResultCallback2 primary, ResultCallback2 fallback, Object mapper, Object extra);
}
