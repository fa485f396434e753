/*
 * Calculates an OTP with the named token under a fixed key label and emits it as a string, and
 * calculateOtp delegates to fetchOtp.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * Ovo je rukovatelj koji poziva token biblioteku za generiranje OTP koda.
 * */
public final class OtpGenerator2 implements OtpProvider2, OtpDataSource {

    private final String tokenName;

    public OtpGenerator2(String tokenName) {
        this.tokenName = tokenName;
    }

    @Override
    public Single<String> fetchOtp() {
        // The calculation is deferred until subscription, and the holder is converted with
        // toString only after it succeeds.
        return Single
                .fromCallable(() -> loadOtpToken())
                .map(SecureCharHolder::toString);
    }

    private SecureCharHolder loadOtpToken() throws CryptoException {
        TokenManager2 token = TokenManager2.getTokenDefault(tokenName);
        return token.calculateOtp(SecureCharHolder.of("OTP_APP"));
    }

    @Override
    public Single<String> calculateOtp() {
        return fetchOtp();
    }
}
