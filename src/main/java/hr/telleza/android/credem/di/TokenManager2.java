/*
 * Manages one-time-password and MAC tokens stored per alias, from first activation through
 * loading, use, PIN change and deletion. `init` must run first: it sets the application context,
 * the storage and the checking executor, and `requireInitialized` throws code -133 until then.
 * Activation runs a provisioning exchange that yields a primary and a backup token, then a service
 * activation and verification call. Loaded instances are cached in the static `tokenLookup` map,
 * and each holds two cipher sets built from two separate reads of the stored token; `deriveKey`
 * passes both to `factory.derive`. Most successful public operations log an event together with a
 * snapshot of the current threat set.
 */
package hr.telleza.android.credem.di;

import android.app.Application;
import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class TokenManager2
{
    /**
     * Created lazily by `ensureBiometricChecker`, so biometric paths call that before using it.
     */
    private static Authenticator fingerprintChecker;
    /**
     * Created lazily by `isRegisteredIn`, keyed with the first `SecureFileStore2` it is given.
     * Every load or activation passes through that method before touching the store.
     */
    static KeyVault tokenStore;
    /**
     * Set by `init`. It holds the keystore-encrypted PIN blobs, the secure value blob and the
     * service instance id, each under its own key.
     */
    private static KeyValueStore secureStorage;
    private static EnvironmentMonitor environmentMonitor;
    /**
     * Null until `init` runs; `requireInitialized` treats null as "not initialized".
     */
    private static Context appContext;
    private static CryptoProvider cryptoProvider;
    /**
     * Built in `init` from four environment checks; every key derivation goes through its `derive`
     * method.
     */
    private static SecureExecutor factory;
    /**
     * Values built once in the static block. `lockKey` joined with `biometricKey` or `pinKey`
     * forms the challenges sent to the service, `backupSuffixKey` marks backup aliases, and the
     * others are appended to the base URL as endpoint paths.
     */
    private static final SecureChars lockKey;
    private static final SecureChars biometricKey;
    private static final SecureChars biometricAliasKey;
    private static final SecureChars pinKey;
    private static final SecureChars backupSuffixKey;
    private static final SecureChars activationKey;
    private static final SecureChars refreshKey;
    private static final SecureChars verifyKey;
    private static final SecureChars registerKey;
    private static final SecureChars enrollKey;
    private static final SecureChars unlockKey;
    private static final SecureChars unlockBackupKey;
    private static final SecureChars signKey;
    private static final SecureChars confirmKey;
    private static final SecureChars rejectKey;
    private static final SecureChars migrateKey;
    private static final SecureChars pinChangeKey;
    private static final SecureChars biometricChangeKey;
    private static final SecureChars otpKey;
    private static final SecureChars macKey;
    private static final SecureChars checkKey;
    private static final SecureChars validateKey;
    private static final SecureChars pushKey;
    private static final SecureChars pushBackupKey;
    private static final SecureChars deleteKey;
    /**
     * Cache of loaded instances by alias (backup aliases include the suffix). `getToken` reads
     * only this map, never the file store.
     */
    private static final Map<String, TokenManager2> tokenLookup;
    /**
     * Its `toInt()` value is the second argument of every `factory.derive` call in this class.
     */
    private static SecretValue emptyBuffer;
    private static EventLogger eventLogger;
    /**
     * Current threat set, replaced in place by `updateThreats` and copied for each logged event.
     */
    static final Set<ThreatType> listeners;
    private static Handler mainHandler;
    /**
     * Primary generator; `getCurrentId` reads the token serial from its name, so it must be set
     * before any method that logs or calls the service.
     */
    KeyOperations tokenCipher;
    /**
     * Second generator over a separate read of the same token, reset right after it is built;
     * `deriveKey` passes it through the backup callback.
     */
    KeyOperations backupTokenCipher;
    /**
     * Alias under which the token is cached and persisted; it may end with `backupSuffixKey` for
     * the backup token.
     */
    String alias;
    /**
     * Token written back by `persistToken` and read for the BASE_KEY and TRANSPORT_KEY attributes.
     */
    Token2 tokenHandle;
    private Listener cipherHelper;
    private Listener backupCipherHelper;
    /**
     * Secret value decrypted on the secured biometric path; `persistToken` needs it to re-save the
     * token with `putWithType`.
     */
    SecretValue savedIv;
    /**
     * When true, `persistToken` uses `putWithType` with `savedIv`; set only by the `withValue`
     * branch of `restoreToken`.
     */
    boolean biometricBound;
    /**
     * True only while the instance is usable. The constructor sets it when the alias is non-empty
     * and the token is non-null; `restoreState` and `deleteToken` clear it.
     */
    private boolean initialized;

    public final synchronized void releaseToken() throws CryptoException
    {
        // The serial is read before `restoreState` so the log entry names the token being
        // released.
        String serial = this.getCurrentId();
        this.restoreState();
        eventLogger.record(serial, EventType.RELEASE_TOKEN, copyListeners());
    }

    public final synchronized void rejectPayment(final ServiceConfig config, final String paymentId) throws CryptoException
    {
        // Checked before `requireInitialized`, so a released instance fails with -2 even when the
        // library itself is initialized.
        if (!this.initialized)
        {
            throw new CryptoException(-2);
        }
        requireInitialized();
        try
        {
            // Challenge is `lockKey` followed by `biometricKey`; the service checks it against the
            // response `deriveKey` computes from the same challenge.
            final SecureChars challenge = lockKey.concat(biometricKey, false);
            // Endpoint is base URL plus `rejectKey`, with certificate pinning from the config's
            // pin set and host; no extra headers are sent.
            new TokenServiceClient(TokenManager2.appContext, new HttpChannel(TokenManager2.appContext, config.getBaseUrl().toString() + rejectKey.toString(), Collections.emptyList(), FallbackMultiAction.createValidator(config.getPinSet(), config.getHost()))).rejectPayment(config.getOrganizationId(), this.getCurrentId(), challenge.toString(), this.deriveKey(challenge).toString(), paymentId);
        }
        catch (CertificatePinException pinException)
        {
            // A pinning failure is always reported as -140, whatever the underlying cause.
            throw new CryptoException(-140);
        }
        catch (TokenService.ServiceException e)
        {
            // Service errors keep their own code, so callers see the server's code and not a local
            // one.
            throw new CryptoException(e.getCode());
        }
        // Logged only after the service call returns without error.
        eventLogger.record(this.getCurrentId(), EventType.REJECT_PAYMENT, copyListeners());
    }

    public final synchronized void secureToken(final SecureCharHolder pin, final ServiceConfig config) throws CryptoException
    {
        requireInitialized();
        // A token that already has a biometric key (-107) or a secure key (-111) cannot be secured
        // again; the two keystore states are checked separately.
        if (hasBiometricAlias(this.alias))
        {
            throw new CryptoException(-107);
        }
        if (hasSecureAlias(this.alias))
        {
            throw new CryptoException(-111);
        }
        // Re-verifies the PIN against the service first; a wrong PIN or a failed check (code 33)
        // stops the method before any key is written.
        checkActivation(TokenManager2.appContext, pin, config, null);
        try
        {
            // Encrypts the raw PIN bytes with the keystore key named alias + `BIOMETRIC_PIN_KEY`;
            // `loadWithBiometrics` later decrypts this blob to unlock the token without typing the
            // PIN.
            final byte[] encrypted = new KeyStoreCipher(this.alias, Config.BIOMETRIC_PIN_KEY).encrypt(pin.getBuffer().getBytes().decryptWith(NoOpCipher.getInstance(), null), null);
            // Storage key alias + `BIOMETRIC_PIN_SUFFIX` is the same one read back in
            // `loadWithBiometrics` and removed in `removeBiometricToken` and `deleteToken`.
            final String storageKey = this.alias + Config.BIOMETRIC_PIN_SUFFIX.toString();
            TokenManager2.secureStorage.putBytes(storageKey, encrypted);
            // The ciphertext copy and the caller's PIN are both cleared once stored, so the PIN
            // holder cannot be reused after this call.
            FingerprintHelper.clearArray(encrypted);
            pin.wipe();
        }
        catch (CryptoException e)
        {
            // Rethrows with only the code, so the original cause and message are not carried on.
            throw new CryptoException(e.getCode());
        }
        TokenManager2.eventLogger.record(this.getCurrentId(), EventType.SECURE_TOKEN_WITH_BIOMETRICS, copyListeners());
    }

    public final synchronized void confirmPayment(final ServiceConfig config, final String paymentData, final SecureCharHolder[] values, final String paymentId) throws CryptoException
    {
        requireInitialized();
        if (!this.initialized)
        {
            throw new CryptoException(-2);
        }
        try
        {
            // Same challenge construction as in `rejectPayment`; the response is derived per call
            // and never stored.
            final SecureChars challenge = lockKey.concat(biometricKey, false);
            // `paymentData` fills the pin slot of `calculateMacs`, so it passes through
            // `validateKeyInput` like a PIN would; the MAC covers every value in `values`.
            new TokenServiceClient(TokenManager2.appContext, new HttpChannel(TokenManager2.appContext, config.getBaseUrl().toString() + confirmKey.toString(), Collections.emptyList(), FallbackMultiAction.createValidator(config.getPinSet(), config.getHost()))).confirmPayment(config.getOrganizationId(), this.getCurrentId(), challenge.toString(), this.deriveKey(challenge).toString(), paymentData, this.calculateMacs(values, SecureCharHolder.ofString(paymentData)).toString(), paymentId);
        }
        catch (CertificatePinException pinException)
        {
            throw new CryptoException(-140);
        }
        catch (TokenService.ServiceException e)
        {
            throw new CryptoException(e.getCode());
        }
        TokenManager2.eventLogger.record(this.getCurrentId(), EventType.CONFIRM_PAYMENT, copyListeners());
    }

    public final synchronized String getTokenSerial() throws CryptoException
    {
        if (!this.initialized)
        {
            throw new CryptoException(-2);
        }
        // Read only after the initialized check, because a released instance must not report a
        // serial.
        final String serial = this.getCurrentId();
        TokenManager2.eventLogger.record(serial, EventType.GET_TOKEN_SN, copyListeners());
        return serial;
    }

    /**
     * Not synchronized, and it does not check `initialized`; the OTP and challenge come from the
     * caller and are only forwarded to the service for checking.
     */
    public final void validateOtp(final ServiceConfig config, final SecureCharHolder otp, final SecureCharHolder challenge) throws CryptoException
    {
        requireInitialized();
        try
        {
            // The second service argument is passed as null, and the token serial goes last.
            new TokenServiceClient(TokenManager2.appContext, new HttpChannel(TokenManager2.appContext, config.getBaseUrl().toString() + validateKey.toString(), Collections.emptyList(), FallbackMultiAction.createValidator(config.getPinSet(), config.getHost()))).validateOtp(config.getOrganizationId(), null, otp.toString(), challenge.toString(), this.getCurrentId());
        }
        catch (CertificatePinException pinException)
        {
            throw new CryptoException(-140);
        }
        catch (TokenService.ServiceException e)
        {
            throw new CryptoException(e.getCode());
        }
        TokenManager2.eventLogger.record(this.getCurrentId(), EventType.VALIDATE_OTP, copyListeners());
    }

    public final synchronized SecureCharHolder calculateOtp(final SecureCharHolder pin) throws CryptoException
    {
        // Logged only when the computation succeeds; an exception from `computeOtp` skips the
        // event.
        final SecureCharHolder computeOtp = this.computeOtp(pin);
        TokenManager2.eventLogger.record(this.getCurrentId(), EventType.CALCULATE_OTP, copyListeners());
        return computeOtp;
    }

    private SecureCharHolder computeOtp(final SecureCharHolder pin) throws CryptoException
    {
        // The PIN buffer itself serves as the derivation challenge. For example, calculating with
        // PIN "1234" passes "1234" to `deriveKey`, after the `validateKeyInput` checks.
        final SecureChars buffer = pin.getBuffer();
        this.validateKeyInput(buffer);
        // The derived characters are wrapped in a new holder; the caller owns it and should wipe
        // it.
        return SecureCharHolder.of(this.deriveKey(buffer));
    }

    public final synchronized void registerForPush(final String pushId, final ServiceConfig config) throws CryptoException
    {
        requireInitialized();
        // Both the library and this instance must be initialized before any network call.
        if (!this.initialized)
        {
            throw new CryptoException(-2);
        }
        try
        {
            // Aliases that contain `backupSuffixKey` take the enroll endpoint and authenticate
            // with stored attributes. All other aliases answer a challenge and send the instance
            // id kept in `secureStorage`.
            if (isBiometricAlias(this.alias))
            {
                final TokenService service = new TokenServiceClient(TokenManager2.appContext, new HttpChannel(TokenManager2.appContext, config.getBaseUrl().toString() + enrollKey.toString(), Collections.emptyList(), FallbackMultiAction.createValidator(config.getPinSet(), config.getHost())));
                // The token secret comes from the TRANSPORT_KEY attribute, which the activation
                // methods write onto the backup token.
                final String tokenSecret = this.getTokenSecret();
                final Integer organizationId = config.getOrganizationId();
                final String serial = this.getCurrentId();
                // Checked again because `getTokenSecret` and the service setup run between the
                // first check and the request.
                if (!this.initialized)
                {
                    throw new CryptoException(-2);
                }
                // The BASE_KEY attribute holds the verification code saved during activation; an
                // unreadable attribute decodes to an empty string, not an error.
                service.registerPushWithSecret(organizationId, tokenSecret, serial, decodeUtf8(this.tokenHandle.getAttributes().getValue(Config.BASE_KEY.getKeyName())), pushId);
            }
            else
            {
                final SecureChars challenge = lockKey.concat(biometricKey, false);
                final TokenService service = new TokenServiceClient(TokenManager2.appContext, new HttpChannel(TokenManager2.appContext, config.getBaseUrl().toString() + registerKey.toString(), Collections.emptyList(), FallbackMultiAction.createValidator(config.getPinSet(), config.getHost())));
                // Instance id saved by `completeActivationFallback`; it is read without checking
                // that it is present.
                final String instanceId = TokenManager2.secureStorage.getString(biometricAliasKey.toString());
                service.registerPush(config.getOrganizationId(), instanceId, this.getCurrentId(), challenge.toString(), this.deriveKey(challenge).toString(), pushId);
            }
        }
        catch (CertificatePinException pinException)
        {
            throw new CryptoException(-140);
        }
        catch (TokenService.ServiceException e)
        {
            throw new CryptoException(e.getCode());
        }
        catch (Exception ex)
        {
            throw new CryptoException(-1);
        }
        TokenManager2.eventLogger.record(this.getCurrentId(), EventType.REGISTER_TOKEN_FOR_PUSH_WITH_ID, copyListeners());
    }

    public final synchronized SecureCharHolder calculateMac(final SecureCharHolder data, final SecureCharHolder pin) throws CryptoException
    {
        // The PIN buffer is checked first, so an uninitialized instance fails with -2 before the
        // data is read.
        final SecureChars buffer = pin.getBuffer();
        this.validateKeyInput(buffer);
        final SecureChars buffer2 = data.getBuffer();
        // The pair callbacks get both the data and the PIN, so the MAC depends on both, computed
        // through the primary and backup ciphers.
        final SecureCharHolder of = SecureCharHolder.of(TokenManager2.factory.derive(TokenManager2.cryptoProvider, TokenManager2.emptyBuffer.toInt(), new TokenCipherPairCallback(this, buffer2, buffer), new BackupCipherPairCallback(this, buffer2, buffer), null, null));
        TokenManager2.eventLogger.record(this.getCurrentId(), EventType.CALCULATE_MAC, copyListeners());
        return of;
    }

    public final synchronized void removeBiometricToken(final SecureCharHolder pin, final ServiceConfig config) throws CryptoException
    {
        requireInitialized();
        // Only a token holding a biometric key can have it removed; otherwise the method fails
        // with -106.
        if (!hasBiometricAlias(this.alias))
        {
            throw new CryptoException(-106);
        }
        // The PIN must pass a service check before the keystore entry and the stored ciphertext
        // are deleted.
        checkActivation(TokenManager2.appContext, pin, config, null);
        // The key is deleted before the stored blob; if `removeEntry` then fails with -108, the
        // blob stays without its key.
        deleteBiometricKey(this.alias);
        removeEntry(this.alias + Config.BIOMETRIC_PIN_SUFFIX.toString());
        TokenManager2.eventLogger.record(this.getCurrentId(), EventType.REMOVE_TOKEN_BIOMETRICS_SECURITY, copyListeners());
    }

    /**
     * Not synchronized and does not log an event; `confirmPayment` calls it inside its own lock.
     */
    public final SecureCharHolder calculateMacs(final SecureCharHolder[] array, final SecureCharHolder pin) throws CryptoException
    {
        // Only unwraps each holder's buffer; an empty input array yields an empty buffer array,
        // which is still passed to the callbacks.
        final SecureChars[] array2 = new SecureChars[array.length];
        for (int i = 0; i < array.length; ++i)
        {
            array2[i] = array[i].getBuffer();
        }
        final SecureChars validateKeyInput = this.validateKeyInput(pin.getBuffer());
        return SecureCharHolder.of(TokenManager2.factory.derive(TokenManager2.cryptoProvider, TokenManager2.emptyBuffer.toInt(), new TokenCipherArrayCallback(this, array2, validateKeyInput), new FallbackMultiAction(this, array2, validateKeyInput), null, null));
    }

    public final synchronized TokenManager2 changePin(final SecureCharHolder secureCharHolder, final SecureCharHolder secureCharHolder2, final ServiceConfig config) {
        requireInitialized();
        // The PIN-change flow gets a new file store keyed by the device id; its result is the
        // newly activated token instance, or null.
        final TokenManager2 changed = this.changePinInternal(TokenManager2.appContext, secureCharHolder, secureCharHolder2, config, new SecureFileStore2(getDeviceId()));
        TokenManager2.eventLogger.record(this.getCurrentId(), EventType.CHANGE_PIN, copyListeners());
        return changed;
    }

    private TokenManager2 changePinInternal(final Context context, final SecureCharHolder oldPin, final SecureCharHolder newPin, final ServiceConfig config, final SecureFileStore2 secureFileStore2) {
        try {
            if (!this.initialized) {
                throw new CryptoException(-2);
            }
            // PIN change is refused while a biometric key (-108) or a secure key (-111) exists,
            // because those hold an encrypted copy of the old PIN.
            if (hasBiometricAlias(this.alias)) {
                throw new CryptoException(-108);
            }
            if (hasSecureAlias(this.alias)) {
                throw new CryptoException(-111);
            }
            // The PIN-change challenge uses `pinKey` instead of `biometricKey`, so its response
            // differs from the payment challenges.
            final SecureChars challenge = TokenManager2.lockKey.concat(TokenManager2.pinKey, false);
            try {
                final String alias = this.alias;
                // Loading with the old PIN proves the PIN is right before the server is asked for
                // new activation data.
                final TokenManager2 tokenInternal = getTokenInternal(alias, oldPin, false);
                // The service returns a fresh activation key and code, which are used below to
                // provision the token again under the new PIN.
                final ChangePinResponse response = new TokenServiceClient(context, new HttpChannel(context, config.getBaseUrl().toString() + TokenManager2.pinChangeKey.toString(), Collections.emptyList(), FallbackMultiAction.createValidator(config.getPinSet(), config.getHost()))).changePin(config.getOrganizationId(), tokenInternal.getCurrentId(), challenge.toString(), tokenInternal.deriveKey(challenge).toString());
                final Pair<String, String> splitAliases = splitAliases(alias);
                // Both aliases must back up; if either backup returns false the method returns
                // null without changing anything.
                if (TokenManager2.tokenStore.backup(splitAliases.getFirst()) && TokenManager2.tokenStore.backup(splitAliases.getSecond())) {
                    try {
                        // Drops this instance from the cache so `createToken` and later lookups do
                        // not find the old one.
                        if (this.initialized) {
                            this.restoreState();
                        }
                        // Re-provisions under the same alias with the new PIN. It goes through the
                        // full activation, including the `isRegisteredIn` and alias-suffix checks
                        // in `createToken`.
                        final TokenManager2 created = createToken(context, this.alias, SecureCharHolder.ofString(response.getActivationKey()), SecureCharHolder.ofString(response.getActivationCode()), newPin, config, secureFileStore2);
                        // Backups are discarded only after creation succeeds; if either discard
                        // fails, the method reports -9 and the catch below restores the backups.
                        if (!TokenManager2.tokenStore.discardBackup(splitAliases.getFirst()) || !TokenManager2.tokenStore.discardBackup(splitAliases.getSecond())) {
                            throw new CryptoException(-9);
                        }
                        return created;
                    }
                    catch (Exception ex) {
                        // On any failure both stored entries are rolled back and this instance is
                        // cached and marked initialized again, so the old PIN keeps working.
                        TokenManager2.tokenStore.restoreBackup(splitAliases.getFirst());
                        TokenManager2.tokenStore.restoreBackup(splitAliases.getSecond());
                        TokenManager2.tokenLookup.put(this.alias, this);
                        this.initialized = true;
                        throw ex;
                    }
                }
                // Reached only when a backup step reported false.
                return null;
            }
            catch (CertificatePinException pinException) {
                throw new CryptoException(-140);
            }
            catch (TokenService.ServiceException e) {
                throw new CryptoException(e.getCode());
            }
            catch (CryptoException e) {
                throw e;
            }
            catch (Exception ex2) {
                throw new CryptoException(-1);
            }
        }
        catch (Throwable t) {
            // Passes the `CryptoException` on unchanged, even though this method declares no
            // checked exceptions.
            throw sneakyThrow(t);
        }
    }

    private static TokenManager2 restoreToken(final Context context, String alias, final SecureCharHolder pin, final SecureFileStore2 secureFileStore2, final boolean secondary, final boolean withValue, final SecretValue secretValue) {
        try {
            if (secondary) {
                // For the backup copy, the alias is the primary alias plus `backupSuffixKey`, so
                // the same suffix rule as `splitAliases` applies.
                alias = alias + TokenManager2.backupSuffixKey.toString();
            }
            if (!isRegisteredIn(context, alias, secureFileStore2, false)) {
                // Code -6 means nothing is stored under the alias; it is checked before any
                // decryption is attempted.
                throw new CryptoException(-6);
            }
            try {
                if (withValue) {
                    // The secured path reads the token with the extra secret value. It reads the
                    // token a second time below so the backup cipher has its own instance.
                    final Token2 withType = TokenManager2.tokenStore.getWithType(alias, pin.getBuffer(), secretValue);
                    final TokenManager2 tokenManager2 = new TokenManager2(alias, withType);
                    // Marks the instance so `persistToken` saves it back with `putWithType` and
                    // the saved value.
                    tokenManager2.biometricBound = true;
                    tokenManager2.tokenCipher = new OcraGenerator(withType);
                    tokenManager2.cipherHelper = new RandomKeyRefresher(withType);
                    final Token2 withType2 = TokenManager2.tokenStore.getWithType(alias, pin.getBuffer(), secretValue);
                    tokenManager2.backupTokenCipher = new OcraGenerator(withType2);
                    // The backup generator is reset and its helper notified right after
                    // construction. `loadExistingToken` and `createToken` follow the same
                    // sequence.
                    tokenManager2.backupTokenCipher.reset();
                    tokenManager2.backupCipherHelper = new RandomKeyRefresher(withType2);
                    tokenManager2.backupCipherHelper.notifyDone();
                    // The cached instance replaces any earlier one under this alias.
                    TokenManager2.tokenLookup.put(alias, tokenManager2);
                    return tokenManager2;
                }
                return loadExistingToken(alias, pin);
            }
            catch (CryptoException e) {
                throw e;
            }
            catch (Exception ex) {
                // Non-crypto failures become -1 but keep the original message and cause.
                throw new CryptoException(-1, ex.getMessage(), ex);
            }
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Runs both the primary and the backup callback on the same challenge through the checking
     * executor. Every service challenge response and every OTP comes from here.
     */
    private SecureChars deriveKey(final SecureChars challenge) {
        return TokenManager2.factory.derive(TokenManager2.cryptoProvider, TokenManager2.emptyBuffer.toInt(), new TokenCipherCallback(this, challenge), new BackupCipherCallback(this, challenge), null, null);
    }

    /**
     * Used when an instance id from an earlier activation already exists. It asks the service to
     * activate this new token against that instance, then verifies the new serial.
     */
    private static TokenManager2 completeActivation(final Context context, final String s, final SecureCharHolder secureCharHolder, final ServiceConfig config, final Token2 credentialToken, final Token2 credentialToken2, final TokenManager2 tokenManager2, final Token2 credentialToken3, final SecureChars secureChars) throws CryptoException {
        // The request sends the stored instance id, the current serial, a fixed 5, and the
        // response and challenge from `deriveKey`.
        final ExistingAppActivationResponse response = new TokenServiceClient(context, new HttpChannel(context, config.getBaseUrl().toString() + TokenManager2.activationKey.toString(), Collections.emptyList(), FallbackMultiAction.createValidator(config.getPinSet(), config.getHost()))).activateWithExistingApp(config.getOrganizationId(), TokenManager2.secureStorage.getString(biometricAliasKey.toString()), tokenManager2.getCurrentId(), 5, tokenManager2.deriveKey(secureChars).toString(), secureChars.toString());
        final TokenService tokenService = new TokenServiceClient(context, new HttpChannel(context, config.getBaseUrl().toString() + TokenManager2.verifyKey.toString(), Collections.emptyList(), FallbackMultiAction.createValidator(config.getPinSet(), config.getHost())));
        String code;
        try {
            // The verification call uses the serial returned by activation, which may differ from
            // the local one.
            code = tokenService.verify(config.getOrganizationId(), response.getSerialNumber(), tokenManager2.deriveKey(secureChars).toString()).getCode();
        }
        catch (CryptoException e) {
            // Any verification failure is reported as -128, whatever the original code.
            throw new CryptoException(-128);
        }
        // BASE_KEY (the verification code) is stored under PIN-plus-application-id protection;
        // TRANSPORT_KEY (the instance id) has no extra protection.
        credentialToken2.getAttributes().addSlot(Config.BASE_KEY.getKeyName(), SecureChars.fromString(code).getBytes(), AuthMode.withPinWithApplicationId, true);
        credentialToken2.getAttributes().addSlot(Config.TRANSPORT_KEY.getKeyName(), SecureChars.fromString(TokenManager2.secureStorage.getString(biometricAliasKey.toString())).getBytes(), AuthMode.none, true);
        // The backup token is stored under alias + suffix with the user's PIN before any
        // relabeling.
        TokenManager2.tokenStore.put(s + TokenManager2.backupSuffixKey.toString(), credentialToken2, secureCharHolder.getBuffer());
        // When the service assigns a different serial, all three token objects take it as their
        // label, and the primary and backup are written again with a null PIN.
        if (!tokenManager2.getCurrentId().equals(response.getSerialNumber())) {
            credentialToken.setLabel(SecureChars.fromString(response.getSerialNumber()));
            credentialToken2.setLabel(SecureChars.fromString(response.getSerialNumber()));
            credentialToken3.setLabel(SecureChars.fromString(response.getSerialNumber()));
            TokenManager2.tokenStore.put(s, credentialToken, null);
            TokenManager2.tokenStore.put(s + TokenManager2.backupSuffixKey.toString(), credentialToken2, null);
        }
        // The new instance becomes the cached one, so `getToken` finds it right away.
        TokenManager2.tokenLookup.put(s, tokenManager2);
        return tokenManager2;
    }

    /**
     * Used when no instance id exists or the stored one was rejected. It asks the `refreshKey`
     * endpoint for a new instance and saves the id the service returns.
     */
    private static TokenManager2 completeActivationFallback(final Context context, final String s, final SecureCharHolder secureCharHolder, final ServiceConfig config, final Token2 credentialToken, final Token2 credentialToken2, final TokenManager2 tokenManager2, final Token2 credentialToken3, final SecureChars secureChars) throws CryptoException {
        final NewAppActivationResponse response = new TokenServiceClient(context, new HttpChannel(context, config.getBaseUrl().toString() + TokenManager2.refreshKey.toString(), Collections.emptyList(), FallbackMultiAction.createValidator(config.getPinSet(), config.getHost()))).prepareCardOp(config.getOrganizationId(), tokenManager2.getCurrentId(), 5, tokenManager2.deriveKey(secureChars).toString(), secureChars.toString());
        final TokenService tokenService = new TokenServiceClient(context, new HttpChannel(context, config.getBaseUrl().toString() + TokenManager2.verifyKey.toString(), Collections.emptyList(), FallbackMultiAction.createValidator(config.getPinSet(), config.getHost())));
        String code;
        try {
            code = tokenService.verify(config.getOrganizationId(), response.getSerialNumber(), tokenManager2.deriveKey(secureChars).toString()).getCode();
        }
        catch (CryptoException e) {
            throw new CryptoException(-128);
        }
        credentialToken2.getAttributes().addSlot(Config.BASE_KEY.getKeyName(), SecureChars.fromString(code).getBytes(), AuthMode.withPinWithApplicationId, true);
        // Unlike `completeActivation`, TRANSPORT_KEY here is the instance id just issued by the
        // service.
        credentialToken2.getAttributes().addSlot(Config.TRANSPORT_KEY.getKeyName(), SecureChars.fromString(response.getInstanceId()).getBytes(), AuthMode.none, true);
        TokenManager2.tokenStore.put(s + TokenManager2.backupSuffixKey.toString(), credentialToken2, secureCharHolder.getBuffer());
        // An empty instance id fails with -1, but only after the backup entry is already written;
        // `createToken`'s handlers then delete both entries.
        if (response.getInstanceId().isEmpty()) {
            throw new CryptoException(-1);
        }
        if (!tokenManager2.getCurrentId().equals(response.getSerialNumber())) {
            credentialToken.setLabel(SecureChars.fromString(response.getSerialNumber()));
            credentialToken2.setLabel(SecureChars.fromString(response.getSerialNumber()));
            credentialToken3.setLabel(SecureChars.fromString(response.getSerialNumber()));
            TokenManager2.tokenStore.put(s, credentialToken, null);
            TokenManager2.tokenStore.put(s + TokenManager2.backupSuffixKey.toString(), credentialToken2, null);
        }
        TokenManager2.tokenLookup.put(s, tokenManager2);
        // The new instance id is saved last, so a later activation takes the `completeActivation`
        // path.
        TokenManager2.secureStorage.putString(TokenManager2.biometricAliasKey.toString(), response.getInstanceId());
        return tokenManager2;
    }

    private static synchronized TokenManager2 createToken(final Context context, final String s, final SecureCharHolder secureCharHolder, final SecureCharHolder secureCharHolder2, final SecureCharHolder secureCharHolder3, final ServiceConfig config, final SecureFileStore2 secureFileStore2) {
        try {
            // An alias already in the file store fails with -5, and an alias containing
            // `backupSuffixKey` fails with -10, before any network traffic.
            if (isRegisteredIn(context, s, secureFileStore2, false)) {
                throw new CryptoException(-5);
            }
            if (isBiometricAlias(s)) {
                throw new CryptoException(-10);
            }
            final PendingCallback callback = new PendingCallback();
            // Runs the environment checks with no crypto provider; `PendingCallback` stores the
            // resulting threat set so later events report it.
            TokenManager2.factory.derive(null, TokenManager2.emptyBuffer.toInt(), callback, callback, null, null);
            try {
                final ArrayList<HttpChannel.Header> list = new ArrayList<HttpChannel.Header>();
                // The provisioning request carries these three headers and goes to the
                // provisioning URL, not the base URL.
                list.add(new HttpChannel.Header("Content-Type", PskcExchange.defaultConfig.toString()));
                list.add(new HttpChannel.Header("X-Organization-ID", Integer.toString(config.getOrganizationId())));
                list.add(new HttpChannel.Header("X-Service-ID", Integer.toString(config.getServiceId())));
                final KeyPairDeriver exchange = new PskcExchange(new HttpChannel(context, config.getProvisioningUrl().toString(), list, FallbackMultiAction.createValidator(config.getPinSet(), config.getHost())), config.getConnectTimeout(), config.getReadTimeout());
                final SecureChars buffer = secureCharHolder.getBuffer();
                final SecureChars buffer2 = secureCharHolder2.getBuffer();
                final SecureChars provisioningUrl = config.getProvisioningUrl();
                config.getMarker().toString();
                // The exchange turns the activation key and code into a primary and a backup
                // token.
                final Pair<Token2, Token2> keyPair = exchange.deriveKeyPair(buffer, buffer2, provisioningUrl);
                final Token2 token2 = keyPair.getFirst();
                final Token2 token3 = keyPair.getSecond();
                final TokenManager2 tokenManager2 = new TokenManager2(s, token2);
                tokenManager2.tokenCipher = new OcraGenerator(token2);
                tokenManager2.cipherHelper = new RandomKeyRefresher(token2);
                // The primary token is stored under the new PIN and read straight back, so the
                // backup cipher works on the stored copy, not the in-memory one.
                TokenManager2.tokenStore.put(s, token2, secureCharHolder3.getBuffer());
                final Token2 stored = TokenManager2.tokenStore.get(s, secureCharHolder3.getBuffer());
                tokenManager2.backupTokenCipher = new OcraGenerator(stored);
                tokenManager2.backupTokenCipher.reset();
                tokenManager2.backupCipherHelper = new RandomKeyRefresher(stored);
                tokenManager2.backupCipherHelper.notifyDone();
                try {
                    final SecureChars challenge = lockKey.concat(TokenManager2.biometricKey, false);
                    // With a stored instance id, existing-app activation is tried first. Only
                    // service error code 42 drops that id and retries as a new-app activation;
                    // other service errors propagate.
                    if (TokenManager2.secureStorage.contains(biometricAliasKey.toString())) {
                        try {
                            return completeActivation(context, s, secureCharHolder3, config, token2, token3, tokenManager2, stored, challenge);
                        }
                        catch (TokenService.ServiceException e) {
                            if (e.getCode() != 42) {
                                throw e;
                            }
                            TokenManager2.secureStorage.remove(TokenManager2.biometricAliasKey.toString());
                            return completeActivationFallback(context, s, secureCharHolder3, config, token2, token3, tokenManager2, stored, challenge);
                        }
                    }
                    return completeActivationFallback(context, s, secureCharHolder3, config, token2, token3, tokenManager2, stored, challenge);
                }
                catch (CertificatePinException pinException) {
                    // On a pinning, service or other failure after storing, both entries for the
                    // alias are deleted, so a retry does not hit -5.
                    cleanupFailedToken(s);
                    throw new CryptoException(-140);
                }
                catch (TokenService.ServiceException e2) {
                    cleanupFailedToken(s);
                    throw new CryptoException(e2.getCode());
                }
                catch (Exception ex) {
                    cleanupFailedToken(s);
                    // Generic failures during activation are reported as code 27, here and in the
                    // outer handler below.
                    throw new CryptoException(27);
                }
            }
            catch (CryptoException e) {
                throw e;
            }
            catch (Exception ex2) {
                throw new CryptoException(27);
            }
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static TokenManager2 loadWithBiometrics(final Context context, final String s, final CancellationSignal cancellationSignal, final FingerprintCallback callback, final boolean useCryptoObject, final boolean secured, final SecureCharHolder secureCharHolder, final boolean authenticate) {
        try {
            // Fails with -104 only when biometrics are unavailable and the alias has neither a
            // biometric nor a secure keystore key.
            if (!isBiometricReady() && !hasBiometricAlias(s) && !hasSecureAlias(s)) {
                throw new CryptoException(-104);
            }
            // With `authenticate` false, which `checkActivation` uses, the fingerprint prompt is
            // skipped and the callback is not used.
            if (authenticate) {
                verifyFingerprint(context, cancellationSignal, useCryptoObject, callback);
            }
            try {
                TokenManager2 tokenManager2;
                if (secured) {
                    // Secured path: it decrypts the stored secure value, plus the PIN unless one
                    // is supplied, then restores the token with that value.
                    final Cipher2 cipher2 = new KeyStoreCipher(s, Config.SECURE_PIN_KEY);
                    final byte[] bytes = TokenManager2.secureStorage.getBytes(s + Config.SECURE_PIN_SUFFIX.toString());
                    final byte[] decrypt = new SecureValueCipher(s).decrypt(TokenManager2.secureStorage.getBytes(s + Config.SECURE_VALUE_SUFFIX.toString()), null);
                    final SecretValue secretValue = new SecretValue(decrypt);
                    // Without a caller PIN, the PIN decrypted from the keystore blob is used and
                    // wiped afterwards.
                    if (secureCharHolder == null) {
                        final SecureCharHolder of = SecureCharHolder.of(new SecureChars(new SecretValue(cipher2.decrypt(bytes, null))));
                        tokenManager2 = restoreToken(context, s, of, new SecureFileStore2(getDeviceId()), false, true, secretValue);
                        of.wipe();
                    }
                    else {
                        tokenManager2 = restoreToken(context, s, secureCharHolder, new SecureFileStore2(getDeviceId()), false, true, secretValue);
                    }
                    // The decrypted secret is kept so `persistToken` can re-save the token with
                    // `putWithType`.
                    tokenManager2.savedIv = secretValue;
                    FingerprintHelper.clearArray(bytes);
                    FingerprintHelper.clearArray(decrypt);
                }
                else {
                    // Plain biometric path: it decrypts the PIN stored by `secureToken` and loads
                    // the token as if it had been typed.
                    final Cipher2 cipher3 = new KeyStoreCipher(s, Config.BIOMETRIC_PIN_KEY);
                    final byte[] bytes2 = TokenManager2.secureStorage.getBytes(s + Config.BIOMETRIC_PIN_SUFFIX.toString());
                    final SecureCharHolder of2 = SecureCharHolder.ofString(new String(cipher3.decrypt(bytes2, null)));
                    tokenManager2 = getTokenInternal(s, of2, false);
                    of2.wipe();
                }
                return tokenManager2;
            }
            catch (UnrecoverableKeyException ex) {
                // Thrown when the keystore key can no longer be used, for example after the
                // enrolled biometrics change; callers see -124.
                throw new CryptoException(-124);
            }
            catch (CryptoException e) {
                // Rethrows with the same code but drops the original cause.
                throw new CryptoException(e.getCode());
            }
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static TokenManager2 loadWithFingerprint(final String s, final CancellationSignal cancellationSignal, final boolean useCryptoObject, final FingerprintCallback callback, final boolean authenticate) {
        // Always takes the plain biometric path, with no PIN supplied.
        return loadWithBiometrics(TokenManager2.appContext, s, cancellationSignal, callback, useCryptoObject, false, null, authenticate);
    }

    public static TokenManager2 loadTokenWithBiometrics(final String s, final SecureCharHolder license, final CancellationSignal cancellationSignal, final FingerprintCallback callback, final boolean useCryptoObject) throws CryptoException {
        // The order matters: the library must be initialized, the licence valid and the checker
        // present before the fingerprint prompt runs.
        requireInitialized();
        verifyLicense(license);
        ensureBiometricChecker();
        final TokenManager2 tokenManager2 = loadWithFingerprint(s, cancellationSignal, useCryptoObject, callback, true);
        TokenManager2.eventLogger.record(tokenManager2.getCurrentId(), EventType.LOAD_TOKEN_WITH_BIOMETRICS, copyListeners());
        return tokenManager2;
    }

    public static synchronized TokenManager2 loadToken(final String s, final SecureCharHolder license, final SecureCharHolder pin) throws CryptoException {
        // Loads the primary alias; `secondary` stays false.
        return loadTokenWithOption(s, license, pin, false);
    }

    public static synchronized TokenManager2 activateAndLoad(final String s, final SecureCharHolder activationKey, final SecureCharHolder activationCode, final SecureCharHolder license, final SecureCharHolder pin, final ServiceConfig config) throws CryptoException {
        // `getDeviceId` checks initialization itself, so building the store before
        // `requireInitialized` still fails with -133 when `init` has not run.
        final SecureFileStore2 secureFileStore2 = new SecureFileStore2(getDeviceId());
        requireInitialized();
        verifyLicense(license);
        // The activation key and code come first and the PIN last, matching `createToken`'s
        // parameter order.
        final TokenManager2 tokenManager2 = createToken(TokenManager2.appContext, s, activationKey, activationCode, pin, config, secureFileStore2);
        TokenManager2.eventLogger.record(tokenManager2.getCurrentId(), EventType.ACTIVATE_AND_LOAD, copyListeners());
        return tokenManager2;
    }

    public static synchronized TokenManager2 loadTokenWithOption(final String s, final SecureCharHolder license, final SecureCharHolder pin, final boolean secondary) throws CryptoException {
        requireInitialized();
        verifyLicense(license);
        // A wrong PIN or a missing entry surfaces from `restoreToken` (-6 when nothing is stored).
        final TokenManager2 tokenManager2 = getTokenInternal(s, pin, secondary);
        TokenManager2.eventLogger.record(tokenManager2.getCurrentId(), EventType.LOAD_TOKEN, copyListeners());
        return tokenManager2;
    }

    private static TokenManager2 getTokenInternal(final String s, final SecureCharHolder secureCharHolder, final boolean secondary) {
        // The device-id store is used only if `tokenStore` does not exist yet; otherwise the
        // existing store is reused.
        return restoreToken(TokenManager2.appContext, s, secureCharHolder, new SecureFileStore2(getDeviceId()), secondary, false, null);
    }

    private static String decodeUtf8(final SecretValue value) {
        try {
            // Decodes the raw bytes as UTF-8; any failure, including a null value, gives an empty
            // string.
            return new String(value.decryptWith(NoOpCipher.getInstance(), null), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            return "";
        }
    }

    public static synchronized String migrateToken(final ServiceConfig config, final String s, final String s2) throws CryptoException {
        requireInitialized();
        try {
            // Sends the organization id, the two caller strings and two empty strings; the
            // service's result text is returned unchanged.
            final MigrateTokenResponse response = new TokenServiceClient(TokenManager2.appContext, new HttpChannel(TokenManager2.appContext, config.getBaseUrl().toString() + migrateKey.toString(), Collections.emptyList(), FallbackMultiAction.createValidator(config.getPinSet(), config.getHost()))).fetchStatus(config.getOrganizationId(), s, "", s2, "");
            // Logged under the caller-supplied first string, since no instance is involved.
            TokenManager2.eventLogger.record(s, EventType.MIGRATE_MOBILE_TOKEN, copyListeners());
            return response.getResult();
        }
        catch (CertificatePinException pinException) {
            throw new CryptoException(-140);
        }
        catch (TokenService.ServiceException e) {
            throw new CryptoException(e.getCode());
        }
    }

    public static void init(final Context context) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        // An Application context is required; an Activity or Service context is refused.
        if (!(context instanceof Application)) {
            throw new IllegalArgumentException("context must be instance of Application object!");
        }
        TokenManager2.appContext = context;
        // The executor chains debugger, emulator, tamper and hook checks; every `derive` call runs
        // them.
        TokenManager2.factory = new DefaultSecureExecutor(new DebuggerCheck(new DebuggerDetector()), new EmulatorCheck(new EmulatorDetector()), new TamperCheck(new TamperDetector(context)), new HookCheck(new HookDetector()));
        // Calling `init` again replaces these objects but keeps `tokenStore`, the cache and the
        // threat set.
        TokenManager2.secureStorage = new PrefsKeyValueStore(context);
        TokenManager2.environmentMonitor = new EnvironmentMonitor();
    }

    private static void verifyFingerprint(final Context context, final CancellationSignal cancellationSignal, final boolean useCryptoObject, final FingerprintCallback callback) throws CryptoException {
        // Any non-zero result from the checker is thrown as that code; zero means the finger was
        // accepted.
        final int result = TokenManager2.fingerprintChecker.authenticate(context, cancellationSignal, useCryptoObject);
        if (result != 0) {
            throw new CryptoException(result);
        }
        // The callback runs only after a successful authentication.
        callback.onFingerAuthenticated();
    }

    private void checkActivation(final Context context, final SecureCharHolder pin, final ServiceConfig config, final FingerprintCallback callback) {
        try {
            final SecureChars challenge = lockKey.concat(biometricKey, false);
            TokenManager2 tokenManager2;
            // Tokens with a secure keystore key are reopened through the secured biometric path
            // with the given PIN; the others load with the PIN directly.
            if (hasSecureAlias(this.alias)) {
                ensureBiometricChecker();
                tokenManager2 = loadWithBiometrics(context, this.alias, new CancellationSignal(), callback, true, true, pin, false);
            }
            else {
                tokenManager2 = getTokenInternal(this.alias, pin, false);
            }
            // The PIN counts as valid only if the service accepts this challenge response; a
            // rejection is reported as 33.
            if (!verifyCredentials(context, config, challenge, tokenManager2.deriveKey(challenge), tokenManager2.getCurrentId())) {
                throw new CryptoException(33);
            }
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    static void updateThreats(final Set<ThreatType> threats) {
        // Cleared and refilled instead of replaced, so every holder of `listeners` sees the new
        // set.
        TokenManager2.listeners.clear();
        TokenManager2.listeners.addAll(threats);
    }

    private static boolean verifyCredentials(final Context context, final ServiceConfig config, final SecureChars challenge, final SecureChars response, final String serial) {
        try {
            try {
                // The second argument is null and the serial goes last; the method returns the
                // service's validity flag.
                return new TokenServiceClient(context, new HttpChannel(context, config.getBaseUrl().toString() + checkKey.toString(), Collections.emptyList(), FallbackMultiAction.createValidator(config.getPinSet(), config.getHost()))).checkCredentials(config.getOrganizationId(), null, response.toString(), challenge.toString(), serial).isValid();
            }
            catch (CertificatePinException pinException) {
                throw new CryptoException(-140);
            }
            catch (TokenService.ServiceException e) {
                throw new CryptoException(e.getCode());
            }
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static boolean isRegisteredIn(final Context context, final String s, final SecureFileStore2 secureFileStore2, final boolean secondary) throws CryptoException {
        // A null context fails with -133, the same code as an uninitialized library.
        if (context == null) {
            throw new CryptoException(-133);
        }
        if (TokenManager2.tokenStore == null) {
            TokenManager2.tokenStore = new SecureFileStore(secureFileStore2, context);
        }
        // Example: with `secondary` true and alias "a", the store is asked for "a" plus
        // `backupSuffixKey`.
        return TokenManager2.tokenStore.contains(secondary ? s + TokenManager2.backupSuffixKey.toString() : s);
    }

    public static synchronized boolean isRegistered(final String s) throws CryptoException {
        requireInitialized();
        return isRegisteredIn(TokenManager2.appContext, s, new SecureFileStore2(getDeviceId()), false);
    }

    public static synchronized boolean isTokenPresent(final String s, final boolean secondary) {
        // Checks only the in-memory cache, never the file store.
        return hasTokenAlias(s, secondary);
    }

    public static synchronized JwtToken decodeTransaction(final String s, final SecureCharHolder key, final SecureCharHolder iv) {
        try {
            try {
                // Verifies and decodes a signed transaction token with the caller's key and IV; it
                // uses no stored token state.
                return new SignatureVerifier(key.getBuffer(), iv.getBuffer()).verifyToken(s);
            }
            catch (CryptoException e) {
                throw e;
            }
            catch (Exception ex) {
                // Non-crypto failures become -1; crypto failures keep their code.
                throw new CryptoException(-1);
            }
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private SecureChars validateKeyInput(final SecureChars key) throws CryptoException {
        if (!this.initialized) {
            throw new CryptoException(-2);
        }
        if (key != null && key.contentEquals(TokenManager2.lockKey)) {
            // the lock challenge is only accepted for secondary tokens
            if (!isBiometricAlias(this.alias)) {
                throw new CryptoException(-8);
            }
            // The key is returned unchanged in every accepted case; null passes through without a
            // check.
            return key;
        }
        return key;
    }

    public static TokenManager2 getToken(final String s, final boolean secondary) throws CryptoException {
        // Reads the cache only; fails with -6 if the token was never loaded in this process or was
        // released.
        final TokenManager2 tokenChecked = getTokenChecked(s, secondary);
        TokenManager2.eventLogger.record(tokenChecked.getCurrentId(), EventType.GET_TOKEN, copyListeners());
        return tokenChecked;
    }

    private static void verifyLicense(final SecureCharHolder license) throws CryptoException {
        // The licence is checked against this app's package name, so a licence for another package
        // fails with -134.
        if (!new LicenceChecker(new IdentifierHasher(new OcraUtils())).isValid(license.getBuffer(), TokenManager2.appContext.getPackageName())) {
            throw new CryptoException(-134);
        }
    }

    static void persistToken(final TokenManager2 tokenManager2) {
        // Saves the current token back with no PIN. Biometric-bound tokens need the saved secret
        // value so the entry stays readable by the secured path.
        if (tokenManager2.biometricBound) {
            TokenManager2.tokenStore.putWithType(tokenManager2.alias, tokenManager2.tokenHandle, null, tokenManager2.savedIv);
            return;
        }
        TokenManager2.tokenStore.put(tokenManager2.alias, tokenManager2.tokenHandle, null);
    }

    public static synchronized boolean hasToken(final String s) {
        return hasTokenAlias(s, false);
    }

    public static TokenManager2 getPrimaryToken(final String s) throws CryptoException {
        return getToken(s, false);
    }

    private static boolean hasTokenAlias(final String s, final boolean secondary) {
        // For example, alias "a" with `secondary` true looks up "a" plus `backupSuffixKey`.
        return TokenManager2.tokenLookup.containsKey(secondary ? s + TokenManager2.backupSuffixKey.toString() : s);
    }

    private static TokenManager2 loadExistingToken(final String alias, final SecureCharHolder secureCharHolder) throws CryptoException {
        // A cached instance is reused and its ciphers rebuilt from fresh reads with this PIN; it
        // is marked initialized again even if it had been marked otherwise.
        if (hasToken(alias)) {
            final TokenManager2 tokenManager2 = TokenManager2.tokenLookup.get(alias);
            final Token2 value = TokenManager2.tokenStore.get(alias, secureCharHolder.getBuffer());
            tokenManager2.tokenCipher = new OcraGenerator(value);
            tokenManager2.cipherHelper = new RandomKeyRefresher(value);
            final Token2 value2 = TokenManager2.tokenStore.get(alias, secureCharHolder.getBuffer());
            tokenManager2.backupTokenCipher = new OcraGenerator(value2);
            tokenManager2.backupTokenCipher.reset();
            tokenManager2.backupCipherHelper = new RandomKeyRefresher(value2);
            tokenManager2.backupCipherHelper.notifyDone();
            tokenManager2.alias = alias;
            tokenManager2.tokenHandle = value;
            tokenManager2.initialized = true;
            return tokenManager2;
        }
        // Two separate reads give the primary and backup ciphers distinct token objects.
        final Token2 value = TokenManager2.tokenStore.get(alias, secureCharHolder.getBuffer());
        final TokenManager2 instance = new TokenManager2(alias, value);
        // Loaded with a PIN only, so `persistToken` uses the plain `put`.
        instance.biometricBound = false;
        instance.tokenCipher = new OcraGenerator(value);
        instance.cipherHelper = new RandomKeyRefresher(value);
        final Token2 value2 = TokenManager2.tokenStore.get(alias, secureCharHolder.getBuffer());
        instance.backupTokenCipher = new OcraGenerator(value2);
        instance.backupTokenCipher.reset();
        instance.backupCipherHelper = new RandomKeyRefresher(value2);
        instance.backupCipherHelper.notifyDone();
        // The new instance is cached, so later loads of this alias take the reuse branch.
        TokenManager2.tokenLookup.put(alias, instance);
        return instance;
    }

    private static TokenManager2 getTokenChecked(final String s, final boolean secondary) throws CryptoException {
        if (isTokenPresent(s, secondary)) {
            try {
                // The lookup uses the same suffixed key that `isTokenPresent` checked.
                return TokenManager2.tokenLookup.get(secondary ? (s + TokenManager2.backupSuffixKey.toString()) : s);
            }
            catch (Exception ex) {
                throw new CryptoException(-1, ex.getMessage(), ex);
            }
        }
        throw new CryptoException(-6);
    }

    public static synchronized boolean isBiometricReady() throws CryptoException {
        requireInitialized();
        ensureBiometricChecker();
        // Reports whether the device can authenticate with a fingerprint; it creates the checker
        // if needed.
        return TokenManager2.fingerprintChecker.isAvailable(TokenManager2.appContext);
    }

    public static synchronized boolean hasBiometricAlias(final String str) {
        try {
            final KeyStore instance = KeyStore.getInstance(Config.KEYSTORE_TYPE.toString());
            instance.load(null);
            // True only for the plain biometric state: the PIN key exists and the secure key does
            // not. Any keystore error counts as false.
            return instance.containsAlias(str + Config.BIOMETRIC_PIN_KEY.toString()) && !instance.containsAlias(str + Config.SECURE_KEY_ALIAS.toString());
        }
        catch (Exception ex) {
            return false;
        }
    }

    private static void ensureBiometricChecker() {
        if (TokenManager2.fingerprintChecker == null) {
            TokenManager2.fingerprintChecker = new FingerprintHelper();
        }
    }

    public static synchronized boolean hasSecureAlias(final String str) {
        try {
            final KeyStore instance = KeyStore.getInstance(Config.KEYSTORE_TYPE.toString());
            instance.load(null);
            // True only when both secure keys exist, so a token cannot be in both the biometric
            // and the secure state at once.
            return instance.containsAlias(str + Config.SECURE_PIN_KEY.toString()) && instance.containsAlias(str + Config.SECURE_KEY_ALIAS.toString());
        }
        catch (Exception ex) {
            return false;
        }
    }

    private static Pair<String, String> splitAliases(String s) {
        String s2;
        // Example: "a"+suffix gives ("a", "a"+suffix), and "a" gives the same pair. The substring
        // assumes the suffix sits at the end of the alias.
        if (isBiometricAlias(s)) {
            final String substring = s.substring(0, s.length() - TokenManager2.backupSuffixKey.toString().length());
            s2 = s;
            s = substring;
        }
        else {
            s2 = s + TokenManager2.backupSuffixKey.toString();
        }
        return new Pair<String, String>(s, s2);
    }

    private void restoreState() throws CryptoException {
        try {
            // `remove` returns the cached value, so a present entry makes `initialized` false.
            if (TokenManager2.tokenLookup.containsKey(this.alias)) {
                this.initialized = (TokenManager2.tokenLookup.remove(this.alias) == null);
            }
        }
        catch (Exception ex) {
            throw new CryptoException(-1, ex.getMessage(), ex);
        }
    }

    private TokenManager2(final String alias, final Token2 token2) {
        this.alias = alias;
        this.tokenHandle = token2;
        // For example, an empty alias or a null token leaves the instance unusable; every instance
        // method then fails with -2.
        this.initialized = (this.alias != null && this.alias.length() != 0 && this.tokenHandle != null);
    }

    private static void cleanupFailedToken(final String s) throws CryptoException {
        // Deletes the primary entry without checking for it, and the backup entry only if present.
        TokenManager2.tokenStore.delete(s);
        if (TokenManager2.tokenStore.contains(s + TokenManager2.backupSuffixKey.toString())) {
            TokenManager2.tokenStore.delete(s + TokenManager2.backupSuffixKey.toString());
        }
    }

    private String getCurrentId() {
        // The serial is the primary generator's name; it is read on almost every logged operation.
        return this.tokenCipher.getName();
    }

    private String getTokenSecret() throws CryptoException {
        if (this.initialized) {
            // Returns the TRANSPORT_KEY attribute as text, or an empty string if it cannot be
            // decoded.
            return decodeUtf8(this.tokenHandle.getAttributes().getValue(Config.TRANSPORT_KEY.getKeyName()));
        }
        throw new CryptoException(-2);
    }

    private static void removeToken(final String s) throws CryptoException {
        if (TokenManager2.tokenLookup.containsKey(s)) {
            // The cache entry is dropped before the stored entry is deleted, so a failed delete
            // leaves nothing cached.
            TokenManager2.tokenLookup.remove(s);
        }
        TokenManager2.tokenStore.delete(s);
    }

    private static Set<ThreatType> copyListeners() {
        // A copy, so later `updateThreats` calls do not change events already logged.
        return new HashSet<ThreatType>(TokenManager2.listeners);
    }

    private static void deleteKeys(final String str) throws CryptoException {
        try {
            final KeyStore instance = KeyStore.getInstance(Config.KEYSTORE_TYPE.toString());
            instance.load(null);
            // Deletes both secure keys; any keystore failure is reported as -108.
            instance.deleteEntry(str + Config.SECURE_PIN_KEY.toString());
            instance.deleteEntry(str + Config.SECURE_KEY_ALIAS.toString());
        }
        catch (Exception ex) {
            throw new CryptoException(-108);
        }
    }

    private static void deleteBiometricKey(final String str) throws CryptoException {
        try {
            final KeyStore instance = KeyStore.getInstance(Config.KEYSTORE_TYPE.toString());
            instance.load(null);
            // Also used with the secure value suffix in `deleteToken`, to drop that key.
            instance.deleteEntry(str + Config.BIOMETRIC_PIN_KEY.toString());
        }
        catch (Exception ex) {
            throw new CryptoException(-108);
        }
    }

    private static char[] getDeviceId() {
        requireInitialized();
        // The device's Android ID seeds the file store, so stored tokens can only be read on the
        // same device identity.
        return Settings.Secure.getString(TokenManager2.appContext.getContentResolver(), "android_id").toCharArray();
    }

    private static void requireInitialized() {
        try {
            // Wrapped in `sneakyThrow` so this method declares no checked exceptions while still
            // throwing -133.
            if (TokenManager2.appContext == null) {
                throw new CryptoException(-133);
            }
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void removeEntry(final String s) throws CryptoException {
        // A false result from storage (nothing removed) is reported as -108.
        if (!TokenManager2.secureStorage.remove(s)) {
            throw new CryptoException(-108);
        }
    }

    private static boolean isBiometricAlias(final String s) {
        // True whenever `backupSuffixKey` appears anywhere in the alias, not only at its end.
        return s.contains(TokenManager2.backupSuffixKey.toString());
    }

    public final synchronized boolean deleteToken() throws CryptoException {
        // Works from either alias, because `splitAliases` always yields the primary and backup
        // pair.
        final Pair<String, String> aliases = splitAliases(this.alias);
        final String primary = aliases.getFirst();
        final String secondary = aliases.getSecond();
        boolean removedPrimary = false;
        if (TokenManager2.tokenStore.contains(primary)) {
            try {
                // Failures while removing the primary are ignored, leaving `removedPrimary` false.
                removeToken(primary);
                removedPrimary = true;
            }
            catch (Exception ex) {
            }
            // Keystore cleanup runs only when the primary entry was in the store, and follows
            // whichever keystore state is present.
            if (hasBiometricAlias(primary)) {
                deleteBiometricKey(primary);
                removeEntry(primary + Config.BIOMETRIC_PIN_SUFFIX.toString());
            }
            if (hasSecureAlias(primary)) {
                deleteKeys(primary);
                deleteBiometricKey(primary + Config.SECURE_VALUE_SUFFIX.toString());
                removeEntry(primary + Config.SECURE_PIN_SUFFIX.toString());
                this.biometricBound = false;
            }
        }
        boolean removedSecondary = false;
        if (TokenManager2.tokenStore.contains(secondary)) {
            try {
                removeToken(secondary);
                removedSecondary = true;
            }
            catch (Exception ex) {
                removedSecondary = false;
            }
        }
        // The instance is unusable from here on even if nothing was removed; the result reports
        // whether either entry was deleted.
        this.initialized = false;
        final boolean result = removedPrimary || removedSecondary;
        // `getCurrentId` still works after deletion because `tokenCipher` is kept.
        TokenManager2.eventLogger.record(this.getCurrentId(), EventType.DELETE_TOKEN, copyListeners());
        return result;
    }

    /*
     * The names the use cases and the cipher callbacks call these operations by.
     */
    public static TokenManager2 getTokenDefault(final String s) throws CryptoException {
        // Same as `getPrimaryToken`: it reads the cache only.
        return getPrimaryToken(s);
    }

    public static TokenManager2 getToken(final String s) throws CryptoException {
        return getPrimaryToken(s);
    }

    public static synchronized boolean isTokenLoaded(final String s) {
        // Cache check only; a token stored on disk but not loaded reports false.
        return hasToken(s);
    }

    public static synchronized boolean isPresent(final String s) throws CryptoException {
        // File-store check; unlike `isTokenLoaded`, it does not need the token to be loaded.
        return isRegistered(s);
    }

    public static TokenManager2 activate(final String s, final SecureCharHolder license, final SecureCharHolder pin) throws CryptoException {
        // Loads an existing token with licence and PIN; it does not contact the activation
        // service.
        return loadToken(s, license, pin);
    }

    public static String calculateHmac(final ServiceConfig config, final String s, final String s2) throws CryptoException {
        // Delegates to `migrateToken` and returns its service result text.
        return migrateToken(config, s, s2);
    }

    public final void confirmTransaction(final ServiceConfig config, final String paymentData, final SecureCharHolder[] values, final String paymentId) throws CryptoException {
        // Adds nothing to `confirmPayment`; the same checks and logging apply.
        this.confirmPayment(config, paymentData, values, paymentId);
    }

    public final void rejectTransaction(final ServiceConfig config, final String paymentId) throws CryptoException {
        this.rejectPayment(config, paymentId);
    }

    public final TokenManager2 exchangeKeys(final SecureCharHolder oldPin, final SecureCharHolder newPin, final ServiceConfig config) {
        // Same result as `changePin`, including null when the backup step fails.
        return this.changePin(oldPin, newPin, config);
    }

    public final void synchronize(final String pushId, final ServiceConfig config) throws CryptoException {
        // Delegates to `registerForPush`, so both endpoint branches and their error mapping apply.
        this.registerForPush(pushId, config);
    }

    static void notifyListeners(final Set<ThreatType> threats) {
        updateThreats(threats);
    }

    static void finishCall(final TokenManager2 tokenManager2) {
        // Saves the instance's current token through `persistToken`.
        persistToken(tokenManager2);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased at runtime, so checked exceptions escape without a throws
        // clause; the return type lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }

    static {
        // Each value is built once when the class loads. The challenges, endpoint paths and alias
        // suffix above depend on these exact results, so changing any chain breaks stored aliases
        // and service calls.
        lockKey = Transform.create().chainV2().chainM().chainV2().chainE2().chainW2().chainE2().chainAr().transformDefault();
        biometricKey = Transform.create().chainAd().chainW2().chainU().chainX().chainAp().chainC2().chainE2().transformDefault();
        biometricAliasKey = Transform.create().chainV2().chainM().chainV2().chainX().chainE2().chainAc().chainAo().chainAl().chainF().chainAg().chainX().chainM2().chainF2().chainF2().chainX().chainAl().chainAh().transformDefault();
        pinKey = Transform.create().chainAd().chainW2().chainU().chainX().chainD2().chainT().chainAp().chainX2().chainC().chainN().chainX().chainU().chainO().chainX2().transformDefault();
        backupSuffixKey = Transform.create().chainX().chainAp().chainF2().chainAc().chainP2().chainM2().chainF().chainAe().chainF2().chainL2().chainAg().transformDefault();
        activationKey = Transform.create().chainM2().chainP2().chainS2().chainAl().chainAj().chainM2().chainS2().chainAg().chainW2().chainAc().chainS().chainAg().chainG().chainAd().chainG().chainN().chainL().chainAl().chainL2().chainS2().chainAl().chainG().chainV().chainE2().chainAc().chainAo().chainAl().chainF().chainAg().chainAp().chainF2().chainF2().transformDefault();
        refreshKey = Transform.create().chainM2().chainP2().chainS2().chainAl().chainAj().chainM2().chainS2().chainAg().chainW2().chainAc().chainS().chainAg().chainG().chainAd().chainG().chainX2().chainAg().chainG2().chainE2().chainAc().chainAo().chainAl().chainF().chainAg().chainAp().chainF2().chainF2().transformDefault();
        verifyKey = Transform.create().chainV().chainAg().chainS2().chainAp().chainP2().chainP2().chainAg().chainL2().chainL2().chainW2().chainAc().chainS().chainAg().chainG().transformDefault();
        registerKey = Transform.create().chainK2().chainAg().chainV().chainAl().chainL2().chainS2().chainAg().chainK2().chainE2().chainAc().chainAo().chainAl().chainF().chainAg().chainAp().chainF2().chainF2().chainF().chainAl().chainP2().chainM2().chainS2().chainAl().chainAc().chainG().chainAt().chainAc().chainK2().chainU().chainK().chainL2().chainI().chainQ2().chainAl().chainS2().chainI().chainO().chainAh().transformDefault();
        enrollKey = Transform.create().chainK2().chainAg().chainV().chainAl().chainL2().chainS2().chainAg().chainK2().chainE2().chainAc().chainAo().chainAl().chainF().chainAg().chainAp().chainF2().chainF2().chainF().chainAl().chainP2().chainM2().chainS2().chainAl().chainAc().chainG().chainAt().chainAc().chainK2().chainU().chainK().chainL2().chainI().chainAk().chainL2().chainAl().chainG().chainV().chainAp().chainP2().chainP2().chainAg().chainL2().chainL2().chainW2().chainAc().chainS().chainAg().chainG().transformDefault();
        unlockKey = Transform.create().chainAl().chainG().chainAl().chainS2().chainB().chainAg().chainP2().chainAc().chainAj().chainAg().chainK2().chainAe().chainU().chainK2().chainAc().chainP2().chainAg().chainL2().chainL2().chainAt().chainAc().chainK2().chainW2().chainAc().chainS().chainAg().chainG().transformDefault();
        unlockBackupKey = Transform.create().chainL2().chainS2().chainM2().chainK2().chainS2().chainB().chainAg().chainP2().chainAc().chainAj().chainAg().chainK2().chainAe().chainU().chainK2().chainAc().chainP2().chainAg().chainL2().chainL2().chainAt().chainAc().chainK2().chainW2().chainAc().chainS().chainAg().chainG().transformDefault();
        signKey = Transform.create().chainK2().chainAg().chainP2().chainAc().chainAj().chainAg().chainK2().chainW2().chainAc().chainS().chainAg().chainG().transformDefault();
        confirmKey = Transform.create().chainP2().chainAc().chainG().chainJ2().chainAl().chainK2().chainAi().chainU().chainM2().chainAe().chainAi().chainAg().chainG().chainS2().transformDefault();
        rejectKey = Transform.create().chainK2().chainAg().chainJ().chainAg().chainP2().chainS2().chainU().chainM2().chainAe().chainAi().chainAg().chainG().chainS2().transformDefault();
        migrateKey = Transform.create().chainAi().chainAl().chainV().chainK2().chainM2().chainS2().chainAg().chainE2().chainAc().chainAo().chainAl().chainF().chainAg().chainW2().chainAc().chainS().chainAg().chainG().transformDefault();
        pinChangeKey = Transform.create().chainP2().chainI().chainM2().chainG().chainV().chainAg().chainE2().chainAc().chainAo().chainAl().chainF().chainAg().chainU().chainAl().chainG().transformDefault();
        biometricChangeKey = Transform.create().chainV().chainAg().chainS2().chainAp().chainF().chainF().chainAp().chainL2().chainL2().chainAl().chainV().chainG().chainAg().chainAh().chainW2().chainAc().chainS().chainAg().chainG().chainL2().chainZ2().chainAl().chainL2().chainS2().transformDefault();
        otpKey = Transform.create().chainAo().chainF().chainAc().chainP2().chainS().chainW2().chainAc().chainS().chainAg().chainG().transformDefault();
        macKey = Transform.create().chainAg().chainG().chainM2().chainAo().chainF().chainAg().chainW2().chainAc().chainS().chainAg().chainG().transformDefault();
        checkKey = Transform.create().chainAj().chainM2().chainF().chainAl().chainAh().chainM2().chainS2().chainAg().chainAd().chainS2().chainF2().transformDefault();
        validateKey = Transform.create().chainAj().chainM2().chainF().chainAl().chainAh().chainM2().chainS2().chainAg().chainAd().chainS2().chainF2().chainB().chainAg().chainL2().chainS2().chainK2().chainAl().chainP2().chainS2().chainAg().chainAh().transformDefault();
        pushKey = Transform.create().chainAi().chainAl().chainV().chainK2().chainM2().chainS2().chainAg().chainE2().chainAc().chainAo().chainAl().chainF().chainAg().chainW2().chainAc().chainS().chainAg().chainG().chainW2().chainAc().chainAp().chainG().chainAc().chainS2().chainI().chainAg().chainK2().chainC2().chainAg().chainAj().chainAl().chainP2().chainAg().transformDefault();
        pushBackupKey = Transform.create().chainAg().chainG().chainK2().chainAc().chainF().chainF().chainE2().chainAc().chainAo().chainAl().chainF().chainAg().chainW2().chainAc().chainS().chainAg().chainG().chainAd().chainG().chainAp().chainG().chainAc().chainS2().chainI().chainAg().chainK2().chainC2().chainAg().chainAj().chainAl().chainP2().chainAg().transformDefault();
        deleteKey = Transform.create().chainF().chainAc().chainV().chainAl().chainG().chainY().chainAe().chainE2().chainAc().chainAo().chainAl().chainF().chainAg().chainW2().chainAc().chainS().chainAg().chainG().transformDefault();
        // Cache, threat set, logger and handler are created here, before any public method can
        // run.
        tokenLookup = new HashMap<String, TokenManager2>();
        TokenManager2.emptyBuffer = SecretValue.fromInt(0);
        TokenManager2.eventLogger = EventLoggerFactory.create();
        listeners = new HashSet<ThreatType>();
        TokenManager2.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Callback passed as both callbacks to the environment check in `createToken`; it receives the
     * detected threat set.
     */
    private static final class PendingCallback implements ResultCallback2
    {
        @Override
        @SuppressWarnings("unchecked")
        public final Object apply(final Object o) {
            // The argument is assumed to be a threat set; anything else fails with a
            // ClassCastException.
            TokenManager2.updateThreats((Set<ThreatType>) o);
            return null;
        }
    }
}
