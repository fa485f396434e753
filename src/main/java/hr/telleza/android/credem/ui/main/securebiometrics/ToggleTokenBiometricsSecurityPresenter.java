/*
 * Checks that the two PIN entries match and, if they do, runs a change through the use cases on
 * subscribeScheduler. changePinUseCase.execute supplies a request, and executeRequest sends the
 * PIN to the biometrics or the PIN use case according to request.usesBiometrics. A failure in that
 * step is turned into a PinChangeResult, so buildRequest handles both success and failure.
 * handleError only sees errors raised before the flatMap, such as from changePinUseCase.execute.
 * showLoading runs before subscribing, and both terminal handlers call hideLoading.
 */
package hr.telleza.android.credem.ui.main.securebiometrics;

import hr.telleza.android.credem.di.BasePresenter;
import hr.telleza.android.credem.di.BiometricsUseCase;
import hr.telleza.android.credem.di.ChangePinUseCase;
import hr.telleza.android.credem.di.LifecycleListener;
import hr.telleza.android.credem.di.PinUseCase;
import hr.telleza.android.credem.di.SecureCharHolder;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

public final class ToggleTokenBiometricsSecurityPresenter extends BasePresenter<ToggleTokenBiometricsSecurityContracts.View>
    implements ToggleTokenBiometricsSecurityContracts.Presenter {

    /**
     * Package-private so the injector class can assign the three use cases.
     */
    ChangePinUseCase changePinUseCase;
    PinUseCase pinUseCase;
    BiometricsUseCase biometricsUseCase;

    public ToggleTokenBiometricsSecurityPresenter(ToggleTokenBiometricsSecurityContracts.View view) {
        super(view);
    }

    @Override
    public void confirmPin(SecureCharHolder pin, SecureCharHolder confirmPin) {
        // Relies on SecureCharHolder.equals. On a mismatch no loading is shown and no use case
        // runs.
        if (pin.equals(confirmPin)) {
            withView(LifecycleListener::showLoading);
            addViewDisposable(
                changePinUseCase.execute()
                    .flatMap(request -> requestChange(pin, request))
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .subscribe(request -> buildRequest(request), error -> handleError(error))
            );
        } else {
            withView(ToggleTokenBiometricsSecurityContracts.View::showErrorDialog);
        }
    }

    private SingleSource<PinChangeResult> requestChange(SecureCharHolder pin, ChangePinUseCase.ChangePinRequest request) {
        return sendRequest(pin, request);
    }

    // Failures are wrapped into a result instead of terminating the stream.
    private Single<PinChangeResult> sendRequest(SecureCharHolder pin, ChangePinUseCase.ChangePinRequest request) {
        return executeRequest(request, pin)
            .andThen(Single.just(new PinChangeResult(request)))
            .onErrorResumeNext(error -> createErrorResult(request, error));
    }

    private static SingleSource<PinChangeResult> createErrorResult(ChangePinUseCase.ChangePinRequest request, Throwable error) {
        return Single.just(new PinChangeResult(request, error));
    }

    private Completable executeRequest(ChangePinUseCase.ChangePinRequest request, SecureCharHolder pin) {
        // Both branches get the first PIN entry; confirmPin is only used for the equality check.
        return request.usesBiometrics
            ? biometricsUseCase.execute(new BiometricsUseCase.BiometricsRequest(pin))
            : pinUseCase.execute(new PinUseCase.PinRequest(pin));
    }

    private void buildRequest(PinChangeResult result) {
        withView(LifecycleListener::hideLoading);
        // A null error means executeRequest completed. router.release then runs before goBack
        // leaves the screen.
        if (result.error == null) {
            router.release();
            router.goBack();
        } else if (result.request.usesBiometrics) {
            withView(ToggleTokenBiometricsSecurityContracts.View::showChangeBiometricsError);
        } else {
            withView(ToggleTokenBiometricsSecurityContracts.View::showChangePinError);
        }
    }

    /**
     * Only hides the loading overlay; the view gets no dialog for these errors.
     */
    private void handleError(Throwable error) {
        withView(LifecycleListener::hideLoading);
    }

    @Override
    public void onRetry() {
        withView(ToggleTokenBiometricsSecurityContracts.View::onPinReset);
    }

    @Override
    public void onSuccessAcknowledged() {
        withView(ToggleTokenBiometricsSecurityContracts.View::onPinReset);
    }

    @Override
    public void onDestroy() {
        // The router is released before the base class tears down.
        router.release();
        super.onDestroy();
    }

    /**
     * Pairs a request with the error that ended it. The public constructor builds the success case
     * with a null error, and the private one is used by createErrorResult.
     */
    private static final class PinChangeResult {
        private final ChangePinUseCase.ChangePinRequest request;
        private final Throwable error;

        public PinChangeResult(ChangePinUseCase.ChangePinRequest request) {
            this(request, null);
        }

        private PinChangeResult(ChangePinUseCase.ChangePinRequest request, Throwable error) {
            this.request = request;
            this.error = error;
        }
    }
}
