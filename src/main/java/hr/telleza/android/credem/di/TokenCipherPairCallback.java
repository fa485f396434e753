/*
 * Given a threat-type set, passes it to TokenManager2.notifyListeners, applies the main token
 * cipher to two stored inputs in constructor order, then calls finishCall and returns the result.
 */
package hr.telleza.android.credem.di;

import java.util.Set;

final class TokenCipherPairCallback implements ResultCallback2 {

    private TokenManager2 tokenManager;
    private SecureChars first;
    private SecureChars second;

    TokenCipherPairCallback(
            final TokenManager2 tokenManager,
            final SecureChars first,
            final SecureChars second) {
        this.tokenManager = tokenManager;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(
            final Object o
    ) {
        // An argument that is not a Set throws ClassCastException here, before compute or
        // finishCall runs.
        TokenManager2.notifyListeners((Set<ThreatType>) o);
        SecureChars result = this.tokenManager.tokenCipher.compute(
                first,
                second
        );
        TokenManager2.finishCall(tokenManager);
        return result;
    }
}
