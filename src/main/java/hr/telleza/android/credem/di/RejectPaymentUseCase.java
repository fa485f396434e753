/*
 * Defines payment rejection: a value object with a transaction id and MAC input strings, and a
 * method returning a Completable that rejects the payment.
 */
package hr.telleza.android.credem.di;

import java.util.List;

import io.reactivex.Completable;

public interface RejectPaymentUseCase {

    final class RejectPaymentUseCaseRequest {

        public final String transactionId;
        public final List<String> macInputs;


        @SuppressWarnings("WeakerAccess")
        public RejectPaymentUseCaseRequest(String transactionId, List<String> macInputs) {

            this.transactionId = transactionId;
            this.macInputs = macInputs;
        }


        /**
         * Equality requires equal transaction ids and equal MAC input lists, with null matching
         * only null; list equality is order-sensitive.
         */
        @Override
        public boolean equals(Object o) {

            if (this == o) {

                return true;
            }

            if (o == null || getClass() != o.getClass()) {

                return false;
            }

            RejectPaymentUseCaseRequest request = (RejectPaymentUseCaseRequest) o;

            if (transactionId != null ? !transactionId.equals(request.transactionId) : request.transactionId != null) {

                return false;
            }

            return macInputs != null ? macInputs.equals(request.macInputs) : request.macInputs == null;
        }


        @Override
        public int hashCode() {

            // Example: a null id and a null list give a hash of 0, since each null contributes 0.
            int result = transactionId != null ? transactionId.hashCode() : 0;

            result = 31 * result + (macInputs != null ? macInputs.hashCode() : 0);

            return result;
        }


        @Override
        public String toString() {

            // Example output: RejectPaymentUseCaseRequest{transactionId='t1', macInputs=[a]}.
            return "RejectPaymentUseCaseRequest{" +
                    "transactionId='" + transactionId + '\'' +
                    ", macInputs=" + macInputs +
                    '}';
        }

    }


    Completable reject(final RejectPaymentUseCaseRequest request);

}
