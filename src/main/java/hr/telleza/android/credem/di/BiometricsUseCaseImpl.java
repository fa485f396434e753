package hr.telleza.android.credem.di;

import io.reactivex.Completable;

public final class BiometricsUseCaseImpl implements BiometricsUseCase {

    private final String tokenName;
    private final ServiceConfig config;

    public BiometricsUseCaseImpl(final String tokenName, final ServiceConfig config) {
        this.tokenName = tokenName;
        this.config = config;
    }

    @Override
    public Completable execute(final BiometricsRequest request) {
        // Nothing runs until subscription; a CryptoException from the removal becomes the
        // Completable's error instead of being thrown.
        return Completable.fromAction(() -> removeBiometrics(request.pin));
    }

    private void removeBiometrics(final SecureCharHolder pin) throws CryptoException {
        // The token is looked up by name on each run.
        TokenManager2.getTokenDefault(tokenName).removeBiometricToken(pin, config);
    }
}
