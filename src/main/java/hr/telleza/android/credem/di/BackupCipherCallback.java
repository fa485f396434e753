/*
 * Applies TokenManager2's backup token cipher to one stored input once a threat-type set arrives.
 */
package hr.telleza.android.credem.di;

import java.util.Set;

final class BackupCipherCallback implements ResultCallback2 {

    private TokenManager2 tokenManager;
    private SecureChars input;

    BackupCipherCallback(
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
        // The threats go to notifyListeners first. An argument that is not a Set throws
        // ClassCastException before compute runs.
        TokenManager2.notifyListeners((Set<ThreatType>) o);
        return tokenManager.backupTokenCipher.compute(input);
    }
}
