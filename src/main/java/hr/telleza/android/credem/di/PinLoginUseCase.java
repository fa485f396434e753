package hr.telleza.android.credem.di;

import io.reactivex.Completable;

/**
 * Loads the token with the PIN the user entered.
 *
 * @see KeyedTokenEnroller
 */
public interface PinLoginUseCase {

    /**
     * Completes once the token is loaded with this PIN.
     */
    Completable execute(SecureCharHolder pin);
}
