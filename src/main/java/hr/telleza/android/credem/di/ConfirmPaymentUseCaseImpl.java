/*
 * Confirms a payment by passing the transaction id and the MAC inputs to the named token, and
 * nothing runs until the returned Completable is subscribed. The inputs are converted to
 * SecureCharHolder values before the call. If the token is not loaded, the Completable fails with
 * IllegalStateException.
 */
package hr.telleza.android.credem.di;

import java.util.List;

import io.reactivex.Completable;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.IntFunction;

public final class ConfirmPaymentUseCaseImpl implements ConfirmPaymentUseCase {

    private final ServiceConfig cryptoProvider;
    private final String tokenName;

    public ConfirmPaymentUseCaseImpl(String tokenName, ServiceConfig cryptoProvider) {

        this.cryptoProvider = cryptoProvider;
        this.tokenName = tokenName;
    }


    @Override
    public Completable confirm(final ConfirmPaymentUseCaseRequest request) {

        // fromAction runs confirmRequest again on each subscription and delivers a thrown
        // CryptoException to subscribers as an error.
        return Completable.fromAction(() -> confirmRequest(request));
    }


    private void confirmRequest(final ConfirmPaymentUseCaseRequest request) throws CryptoException {

        sendMacRequest(request.transactionId, request.macInputs);
    }


    private void sendMacRequest(String transactionId, List<String> macInputs) throws CryptoException {

        // getToken is reached only after this loaded check passes for the configured name.
        if (TokenManager2.isTokenLoaded(tokenName)) {

            TokenManager2.getToken(tokenName).confirmTransaction(cryptoProvider, "MAC_APP",
                    toSecureCharArray(macInputs), transactionId);

        } else {

            throw new IllegalStateException("Token with name ".concat(tokenName).concat(" is not loaded!"));
        }
    }


    private SecureCharHolder[] toSecureCharArray(List<String> macInputs) {

        // List order is kept, so the MAC input at index i becomes array element i; an empty list
        // gives an empty array.
        return Stream.of(macInputs)
                .map((Function<String, SecureCharHolder>) SecureCharHolder::of)
                .toArray((IntFunction<SecureCharHolder[]>) ConfirmPaymentUseCaseImpl::newSecureCharArray);
    }


    private static SecureCharHolder[] newSecureCharArray(int i) {

        return new SecureCharHolder[i];
    }

}
