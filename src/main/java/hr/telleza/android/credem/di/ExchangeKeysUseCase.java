/*
 * Defines key exchange: a request holding two SecureCharHolder keys, and a method returning a
 * Completable that performs the exchange for that request.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Completable;

public interface ExchangeKeysUseCase {

    final class ExchangeKeysUseCaseRequest {

        public final SecureCharHolder firstKey;
        public final SecureCharHolder secondKey;


        @SuppressWarnings("WeakerAccess")
        public ExchangeKeysUseCaseRequest(SecureCharHolder firstKey, SecureCharHolder secondKey) {

            this.firstKey = firstKey;
            this.secondKey = secondKey;
        }


        /**
         * Compares both keys with their own equals and treats two null keys as equal; what makes
         * keys equal depends on SecureCharHolder.
         */
        @Override
        public boolean equals(Object o) {

            if (this == o) {

                return true;
            }

            if (o == null || getClass() != o.getClass()) {

                return false;
            }

            ExchangeKeysUseCaseRequest request = (ExchangeKeysUseCaseRequest) o;

            if (firstKey != null ? !firstKey.equals(request.firstKey) : request.firstKey != null) {

                return false;
            }

            return secondKey != null ? secondKey.equals(request.secondKey) : request.secondKey == null;
        }


        @Override
        public int hashCode() {

            // The hash is 31 times the first key's hash plus the second key's hash, with null
            // counted as 0, so it agrees with equals.
            int result = firstKey != null ? firstKey.hashCode() : 0;

            result = 31 * result + (secondKey != null ? secondKey.hashCode() : 0);

            return result;
        }

    }


    /**
     * The exchange runs only when the returned Completable runs.
     */
    Completable exchange(final ExchangeKeysUseCaseRequest request);


}
