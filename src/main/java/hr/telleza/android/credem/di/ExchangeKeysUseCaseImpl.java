/*
 * Passes both request keys and the service config to the exchangeKeys method of the token
 * registered under the configured name.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Completable;

public final class ExchangeKeysUseCaseImpl implements ExchangeKeysUseCase {


    private final String tokenName;
    private final ServiceConfig cryptoProvider;


    public ExchangeKeysUseCaseImpl(String tokenName, ServiceConfig cryptoProvider) {

        this.tokenName = tokenName;
        this.cryptoProvider = cryptoProvider;
    }


    private void runExchange(final ExchangeKeysUseCaseRequest request) throws CryptoException {

        exchangeKeys(request.firstKey, request.secondKey);
    }


    @Override
    public Completable exchange(final ExchangeKeysUseCaseRequest request) {

        return Completable.fromAction(() -> runExchange(request));
    }


    private void exchangeKeys(SecureCharHolder firstKey, SecureCharHolder secondKey) throws CryptoException {

        // Unlike the payment use cases, this checks nothing first, so the result for an unloaded
        // token depends on getToken; a CryptoException reaches subscribers as an error.
        TokenManager2.getToken(tokenName).exchangeKeys(firstKey, secondKey, cryptoProvider);
    }

}
