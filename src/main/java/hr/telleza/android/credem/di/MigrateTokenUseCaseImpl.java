package hr.telleza.android.credem.di;

import io.reactivex.Completable;

/**
 * Provisions and activates the named token on the token server, then keeps it loaded.
 */
public final class MigrateTokenUseCaseImpl implements MigrateTokenUseCase {

    private final ServiceConfig config;
    private final String tokenName;
    private final String keyName;

    public MigrateTokenUseCaseImpl(final ServiceConfig config, final String tokenName, final String keyName) {
        this.config = config;
        this.tokenName = tokenName;
        this.keyName = keyName;
    }

    @Override
    public Completable execute(final MigrateTokenParams params) {
        // fromAction defers the work until subscription and runs it again on every subscribe. A
        // CryptoException reaches the subscriber as onError.
        return Completable.fromAction(() -> activate(params));
    }

    private void activate(final MigrateTokenParams params) throws CryptoException {
        TokenManager2.activateAndLoad(tokenName, params.token.token, params.token.activationKey,
                SecureCharHolder.of(keyName), params.pin, config);
    }
}
