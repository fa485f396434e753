package hr.telleza.android.credem;

import android.content.Context;
import android.os.CancellationSignal;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import hr.telleza.android.credem.di.FingerprintCallback;
import hr.telleza.android.credem.di.SecureCharHolder;
import hr.telleza.android.credem.di.SecureFileStore2;
import hr.telleza.android.credem.di.ServiceConfig;
import hr.telleza.android.credem.di.TokenManager2;

/**
 * Where tests begin behind the licence check. TokenManager2.activateAndLoad, activate (the PIN
 * load) and loadTokenWithBiometrics refuse with -134 in this build, because no licence is made
 * for the app; each method here runs exactly what the public method runs once verifyLicense has
 * passed (its private statics, by reflection). TokenManager2.init(app) must have run.
 */
final class BehindLicence {

    private BehindLicence() {
    }

    /** activateAndLoad after the licence check: createToken(context, name, clientId, code, pin, config, store). */
    static TokenManager2 activateAndLoad(String name, SecureCharHolder clientId, SecureCharHolder activationCode,
            SecureCharHolder pin, ServiceConfig config) {
        SecureFileStore2 store = new SecureFileStore2((char[]) call("getDeviceId", new Class<?>[0]));
        return (TokenManager2) call("createToken", new Class<?>[] {Context.class, String.class, SecureCharHolder.class,
                SecureCharHolder.class, SecureCharHolder.class, ServiceConfig.class, SecureFileStore2.class},
                appContext(), name, clientId, activationCode, pin, config, store);
    }

    /** activate(name, licence, pin) after the licence check: getTokenInternal(name, pin, false). */
    static TokenManager2 loadToken(String name, SecureCharHolder pin) {
        return (TokenManager2) call("getTokenInternal", new Class<?>[] {String.class, SecureCharHolder.class, boolean.class},
                name, pin, false);
    }

    /** loadTokenWithBiometrics after the licence check: ensureBiometricChecker(), then the fingerprint load. */
    static TokenManager2 loadTokenWithBiometrics(String name, CancellationSignal signal, FingerprintCallback callback,
            boolean useCryptoObject) {
        call("ensureBiometricChecker", new Class<?>[0]);
        return (TokenManager2) call("loadWithFingerprint", new Class<?>[] {String.class, CancellationSignal.class,
                boolean.class, FingerprintCallback.class, boolean.class}, name, signal, useCryptoObject, callback, true);
    }

    private static Context appContext() {
        try {
            Field context = TokenManager2.class.getDeclaredField("appContext");
            context.setAccessible(true);
            return (Context) context.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object call(String method, Class<?>[] types, Object... args) {
        try {
            Method m = TokenManager2.class.getDeclaredMethod(method, types);
            m.setAccessible(true);
            return m.invoke(null, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new AssertionError(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
