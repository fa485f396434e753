package hr.telleza.android.credem.di;

import io.reactivex.Single;

public final class ChangePinUseCaseImpl implements ChangePinUseCase {

    private final FileStore fingerprintSensor;
    private final String tokenName;

    public ChangePinUseCaseImpl(final FileStore fingerprintSensor, final String tokenName) {
        this.fingerprintSensor = fingerprintSensor;
        this.tokenName = tokenName;
    }

    @Override
    public Single<ChangePinRequest> execute() {
        // Both values are read at subscription, not when built, so each subscription reports the
        // current state.
        return Single.fromCallable(() -> new ChangePinRequest(fingerprintSensor.isAvailable(),
                TokenManager2.hasBiometricAlias(tokenName)));
    }
}
