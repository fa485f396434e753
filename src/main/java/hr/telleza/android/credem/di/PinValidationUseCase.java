package hr.telleza.android.credem.di;

public interface PinValidationUseCase {
    /**
     * Fails unless an old token exists; the secret is stored as its key material.
     */
    Observable migrateOldToken(SecureCharHolder secret);
}
