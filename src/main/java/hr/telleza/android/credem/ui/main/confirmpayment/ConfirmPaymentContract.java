/*
 * Contracts between the payment confirmation screen and its presenter: the presenter loads,
 * confirms or takes the other action on a payment, and the view shows the result, success, errors,
 * loading and retry.
 */
package hr.telleza.android.credem.ui.main.confirmpayment;

import hr.telleza.android.credem.di.BasePresenterContract;
import hr.telleza.android.credem.di.LifecycleListener;
import hr.telleza.android.credem.di.MvpView;
import hr.telleza.android.credem.di.Record;
import hr.telleza.android.credem.di.DetailsResult;
import hr.telleza.android.credem.di.Retryable;

public final class ConfirmPaymentContract {

    /**
     * Call loadPayment first: confirmPayment and onSuccessAcknowledged only reach their use cases
     * when that load has stored transaction details.
     */
    public interface Presenter extends BasePresenterContract {

        void loadPayment(Record payment);

        void confirmPayment();

        void onSuccessAcknowledged();

        void onStart();

        void onMenuClicked();
    }

    /**
     * Besides these four results, the view must handle showLoading, hideLoading and onRetry, which
     * the presenter calls through the inherited interfaces.
     */
    public interface View2 extends MvpView, Retryable, LifecycleListener {

        void showResult(DetailsResult data);

        void showConfirmSuccess();

        void showAlternativeSuccess();
        
        void showError();
    }
}
