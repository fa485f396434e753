/*
 * Given a threat-type set, passes it to TokenManager2.notifyListeners, applies the main token
 * cipher to one stored input, and calls finishCall before returning the result.
 */
package hr.telleza.android.credem.di;

import java.util.Set;

final class TokenCipherCallback implements ResultCallback2 {

    private TokenManager2 tokenManager;
    private SecureChars input;

    TokenCipherCallback(
            final TokenManager2 tokenManager,
            final SecureChars input
    ) {
        this.tokenManager = tokenManager;
        this.input = input;
    }

    @Override
    public final Object apply(
            final Object o
    ) {
        TokenManager2.notifyListeners((Set<ThreatType>) o);
        SecureChars result = tokenManager.tokenCipher.compute(input);
        // Runs after compute returns, so a throwing compute skips it.
        TokenManager2.finishCall(tokenManager);
        return result;
    }
}
