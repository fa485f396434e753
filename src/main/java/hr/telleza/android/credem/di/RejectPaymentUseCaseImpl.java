/*
 * Rejects a payment on the named token when the returned Completable is subscribed.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Completable;

public final class RejectPaymentUseCaseImpl implements RejectPaymentUseCase {

    private final ServiceConfig cryptoProvider;
    private final String tokenName;


    public RejectPaymentUseCaseImpl(String tokenName, ServiceConfig cryptoProvider) {

        this.cryptoProvider = cryptoProvider;
        this.tokenName = tokenName;

    }

    private void rejectRequest(final RejectPaymentUseCaseRequest request) throws CryptoException {

        // Only the transaction id is passed on; the request's MAC inputs are not read here.
        sendReject(request.transactionId);
    }


    @Override
    public Completable reject(final RejectPaymentUseCaseRequest request) {

        return Completable.fromAction(() -> rejectRequest(request));
    }


    private void sendReject(final String transactionId) throws CryptoException {

        // If the token is not loaded, the Completable fails with IllegalStateException; a
        // CryptoException from rejectTransaction also reaches subscribers as an error.
        if (TokenManager2.isTokenLoaded(tokenName)) {

            TokenManager2.getToken(tokenName).rejectTransaction(cryptoProvider, transactionId);

        } else {

            throw new IllegalStateException("Token with name ".concat(tokenName).concat(" is not loaded!"));
        }

    }

}
