/*
 * Given a threat-type set, passes it to TokenManager2.notifyListeners, runs the main token cipher
 * over an array of keys and a value, then calls finishCall before returning.
 */
package hr.telleza.android.credem.di;

import java.util.Set;

final class TokenCipherArrayCallback implements ResultCallback2 {
    private TokenManager2 tokenManager;
    private SecureChars[] keys;
    private SecureChars value;

    TokenCipherArrayCallback(
            final TokenManager2 tokenManager,
            final SecureChars[] keys,
            final SecureChars value
    ) {
        this.tokenManager = tokenManager;
        this.keys = keys;
        this.value = value;
    }

    @Override
    public final Object apply(
            final Object o
    ) {
        TokenManager2.notifyListeners((Set<ThreatType>) o);
        SecureChars result = tokenManager.tokenCipher.compute(keys, value);
        // Reached only if compute returns. An exception from compute propagates without
        // finishCall.
        TokenManager2.finishCall(tokenManager);
        return result;
    }
}
