/*
 * Supplies the registration token as a Single and declares TokenException, an unchecked error that
 * can be built with or without a message.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Single;

public interface Repository {

    Single<RegistrationToken> getToken();

    final class TokenException extends RuntimeException {

        public TokenException() {
            super();
        }

        public TokenException(String message) {
            super(message);
        }

    }

}
