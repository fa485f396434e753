/*
 * Static setters that write each collaborator into the presenter's package-private fields; each
 * must be set before the presenter path that uses it runs, and onResume already needs the status
 * use case and screenTracker.
 */
package hr.telleza.android.credem.ui.prelogin.migratetoken;

import hr.telleza.android.credem.di.DeviceInfo;
import hr.telleza.android.credem.di.MigrateTokenUseCase;
import hr.telleza.android.credem.di.SchedulerProvider;
import hr.telleza.android.credem.di.GetMigrationStatusUseCase;
import hr.telleza.android.credem.di.PinEncryptionUseCase;
import hr.telleza.android.credem.di.PinValidationUseCase;
import hr.telleza.android.credem.di.ErrorMapper;
import hr.telleza.android.credem.di.RenewTokenUseCase;
import hr.telleza.android.credem.di.KeyProvider;

public final class MigrateTokenPresenterInjector {

    public static void injectMigrationStatusUseCase(MigrateTokenPresenterImpl injectable, GetMigrationStatusUseCase migrationStatusUseCase) {
        injectable.migrationStatusUseCase = migrationStatusUseCase;
    }

    /**
     * Its getKey result starts the new-PIN-only migration chain.
     */
    public static void injectLoadTokenUseCase(MigrateTokenPresenterImpl injectable, KeyProvider loadTokenUseCase) {
        injectable.loadTokenUseCase = loadTokenUseCase;
    }

    /**
     * Supplies migrateOldToken, which both submit paths use.
     */
    public static void injectPinValidationUseCase(MigrateTokenPresenterImpl injectable, PinValidationUseCase pinValidationUseCase) {
        injectable.pinValidationUseCase = pinValidationUseCase;
    }

    /**
     * Supplies clearMobileToken, which runs whenever either migration chain fails.
     */
    public static void injectErrorMapper(MigrateTokenPresenterImpl injectable, ErrorMapper errorMapper) {
        injectable.errorMapper = errorMapper;
    }

    /**
     * Supplies renewToken, the first stage of fetchTokenWithPin.
     */
    public static void injectTokenRepository(MigrateTokenPresenterImpl injectable, RenewTokenUseCase tokenRepository) {
        injectable.tokenRepository = tokenRepository;
    }

    /**
     * Its execute call performs the migration with the renewed token and the new PIN.
     */
    public static void injectMigrateTokenUseCase(MigrateTokenPresenterImpl injectable, MigrateTokenUseCase migrateTokenUseCase) {
        injectable.migrateTokenUseCase = migrateTokenUseCase;
    }

    /**
     * Supplies deleteOldToken, the last stage of fetchTokenWithPin.
     */
    public static void injectSchedulerProvider(MigrateTokenPresenterImpl injectable, SchedulerProvider schedulerProvider) {
        injectable.schedulerProvider = schedulerProvider;
    }

    /**
     * Supplies verifyImei, which checks the old PIN before migration.
     */
    public static void injectPinEncryptionUseCase(MigrateTokenPresenterImpl injectable, PinEncryptionUseCase pinEncryptionUseCase) {
        injectable.pinEncryptionUseCase = pinEncryptionUseCase;
    }

    /**
     * Its track call runs on every onResume.
     */
    public static void injectScreenTracker(MigrateTokenPresenterImpl injectable, DeviceInfo screenTracker) {
        injectable.screenTracker = screenTracker;
    }
}
