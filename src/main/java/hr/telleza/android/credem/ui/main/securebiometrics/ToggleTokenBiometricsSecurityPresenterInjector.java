/*
 * Static setters that assign the three use cases to the presenter's package-private fields.
 * confirmPin and executeRequest use them without null checks, so they must be set before the first
 * confirmPin call.
 */
package hr.telleza.android.credem.ui.main.securebiometrics;

import hr.telleza.android.credem.di.BiometricsUseCase;
import hr.telleza.android.credem.di.ChangePinUseCase;
import hr.telleza.android.credem.di.PinUseCase;

public final class ToggleTokenBiometricsSecurityPresenterInjector {

    public static void injectChangePinUseCase(ToggleTokenBiometricsSecurityPresenter target, ChangePinUseCase value) {
        target.changePinUseCase = value;
    }

    public static void injectPinUseCase(ToggleTokenBiometricsSecurityPresenter target, PinUseCase value) {
        target.pinUseCase = value;
    }

    public static void injectBiometricsUseCase(ToggleTokenBiometricsSecurityPresenter target, BiometricsUseCase value) {
        target.biometricsUseCase = value;
    }

}
