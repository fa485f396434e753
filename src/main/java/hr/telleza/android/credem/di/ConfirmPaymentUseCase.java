/*
 * Defines payment confirmation: a value object carrying a transaction id and a list of MAC input
 * strings, and a method that returns a Completable to confirm that request.
 */
package hr.telleza.android.credem.di;

import java.util.List;

import io.reactivex.Completable;

public interface ConfirmPaymentUseCase {

    final class ConfirmPaymentUseCaseRequest {

        public final String transactionId;
        public final List<String> macInputs;

        @SuppressWarnings("WeakerAccess")
        public ConfirmPaymentUseCaseRequest(String transactionId, List<String> macInputs) {

            this.transactionId = transactionId;
            this.macInputs = macInputs;
        }


        /**
         * Two requests are equal when both fields are equal or both are null; list equality is
         * order-sensitive, so the same inputs in a different order are not equal.
         */
        @Override
        public boolean equals(Object o) {

            if (this == o) {

                return true;
            }

            if (o == null || getClass() != o.getClass()) {

                return false;
            }

            ConfirmPaymentUseCaseRequest request = (ConfirmPaymentUseCaseRequest) o;

            if (transactionId != null ? !transactionId.equals(request.transactionId) : request.transactionId != null) {

                return false;
            }

            return macInputs != null ? macInputs.equals(request.macInputs) : request.macInputs == null;
        }


        @Override
        public int hashCode() {

            // Combines the two field hashes with the multiplier 31 and counts null as 0, which
            // keeps it consistent with equals.
            int result = transactionId != null ? transactionId.hashCode() : 0;

            result = 31 * result + (macInputs != null ? macInputs.hashCode() : 0);

            return result;
        }


        @Override
        public String toString() {

            // Example output: ConfirmPaymentUseCaseRequest{transactionId='t1', macInputs=[a, b]}.
            return "ConfirmPaymentUseCaseRequest{" +
                    "transactionId='" + transactionId + '\'' +
                    ", macInputs=" + macInputs +
                    '}';
        }

    }


    Completable confirm(final ConfirmPaymentUseCaseRequest request);

}
