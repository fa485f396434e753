package hr.telleza.android.credem.di;

import io.reactivex.Completable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;

public final class FingerprintAuthUseCaseImpl implements FingerprintAuthUseCase {

    private final String tokenName;
    private final String keyName;

    public FingerprintAuthUseCaseImpl(final String tokenName, final String keyName) {
        this.tokenName = tokenName;
        this.keyName = keyName;
    }

    /**
     * Blocks while the prompt waits for a finger, so it must run off the main thread.
     */
    @Override
    public Completable execute(final FingerprintAuthParams params) {
        // keyName is wrapped anew in a SecureCharHolder on each run; a failed load becomes the
        // Completable's error.
        return Completable.fromAction(() -> TokenManager2.loadTokenWithBiometrics(tokenName, SecureCharHolder.of(keyName),
                params.cancellationSignal, () -> notifyAuthenticated(params.callback), params.useCryptoObject));
    }

    private static void notifyAuthenticated(final Action callback) {
        try {
            callback.run();
        } catch (Exception e) {
            // FingerprintCallback declares no checked exceptions, so a checked one is wrapped in
            // RuntimeException; an Error or RuntimeException is rethrown as it is.
            throw Exceptions.propagate(e);
        }
    }
}
