package hr.telleza.android.credem.di;

import io.reactivex.Completable;

/**
 * Activates a token from an activation code (typed in, or issued for a migrated old token) and
 * protects it with a new PIN.
 *
 * @see MigrateTokenUseCaseImpl
 */
public interface MigrateTokenUseCase {

    /**
     * Pairs the split activation code with the new PIN; both are carried as SecureCharHolder, not
     * String.
     */
    final class MigrateTokenParams {

        public final MigrationToken token;
        public final SecureCharHolder pin;

        public MigrateTokenParams(final MigrationToken token, final SecureCharHolder pin) {
            this.token = token;
            this.pin = pin;
        }
    }

    Completable execute(MigrateTokenParams params);
}
