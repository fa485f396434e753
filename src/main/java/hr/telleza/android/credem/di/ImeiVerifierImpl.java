/*
 * Compares the stored device ID with the IMEI encrypted by a TokenEncryptor built from the support
 * date and the given key material. verifyImei defers the whole check into a Single, so it runs on
 * subscription. A missing permission or an empty IMEI throws IllegalStateException directly. Any
 * failure from the store or the encryptor, including a missing stored ID, is wrapped in
 * IllegalStateException. The Single emits true only when the trimmed values match.
 */
package hr.telleza.android.credem.di;

import com.annimon.stream.Optional;

import io.reactivex.Single;

/**
 * Ova klasa šifrira IMEI uređaja danim ključem i uspoređuje rezultat sa spremljenim ID-om uređaja.
 * */
public final class ImeiVerifierImpl implements PinEncryptionUseCase {
    private final TelephonyHelper imeiSource;
    private final DeviceInfo phoneStatePermission;
    private final SecureStore deviceState;

    public ImeiVerifierImpl(TelephonyHelper imeiSource,
                            DeviceInfo phoneStatePermission,
                            SecureStore deviceState) {
        this.imeiSource = imeiSource;
        this.phoneStatePermission = phoneStatePermission;
        this.deviceState = deviceState;
    }

    private Boolean verifyImeiAsync(KeyMaterial keyMaterial, long supportDate) {
        return checkImei(keyMaterial, supportDate);
    }

    @Override
    public Single<Boolean> verifyImei(KeyMaterial keyMaterial, long supportDate) {
        return Single
                .fromCallable(() -> verifyImeiAsync(keyMaterial, supportDate));
    }

    /**
     * Permission is checked before the IMEI is read, and both failures are thrown outside the try
     * block, so they arrive unwrapped.
     */
    private boolean checkImei(KeyMaterial keyMaterial, long supportDate) {
        if (!phoneStatePermission.hasReadPhoneStatePermission()) {
            throw new IllegalStateException("No read phone state permission!");
        }

        Optional<String> phoneIdMaybe = imeiSource.getImei();

        if (!phoneIdMaybe.isPresent()) {
            throw new IllegalStateException("Empty IMEI!");
        }

        TokenEncryptor encryptor = new TokenEncryptor(supportDate);

        try {
            String profileImei = deviceState.getStoredValue();

            if (profileImei == null) {
                throw new MissingDeviceIdException();
            }

            String calculatedImei = encryptor.encrypt(keyMaterial, phoneIdMaybe.get());
            // true if the stored and the calculated IDs match
            return profileImei.trim().equals(calculatedImei.trim());
        } catch (Exception e) {
            // MissingDeviceIdException also lands here, so subscribers see it only as the cause of
            // an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    public static final class MissingDeviceIdException extends IllegalArgumentException {
    }
}
