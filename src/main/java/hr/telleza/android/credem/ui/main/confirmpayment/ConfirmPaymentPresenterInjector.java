/*
 * Static setters for the six collaborator fields of ConfirmPaymentPresenter, each writing its
 * argument into the field of the same name. loadPayment needs paymentUseCase, paymentErrorMapper
 * and sessionProvider. Both actions need loadPaymentUseCase, and each needs its own confirm or
 * reject use case, so all must be set before those calls.
 */
package hr.telleza.android.credem.ui.main.confirmpayment;

import hr.telleza.android.credem.di.ConfirmPaymentUseCase;
import hr.telleza.android.credem.di.FileCache;
import hr.telleza.android.credem.di.NotificationCanceller;
import hr.telleza.android.credem.di.RejectPaymentUseCase;
import hr.telleza.android.credem.di.ResultMapper;
import hr.telleza.android.credem.di.TransactionLoader;

public final class ConfirmPaymentPresenterInjector {

    public static void setPaymentUseCase(ConfirmPaymentPresenter target, TransactionLoader paymentUseCase) {
        target.paymentUseCase = paymentUseCase;
    }

    public static void setConfirmPaymentUseCase(ConfirmPaymentPresenter target, ConfirmPaymentUseCase confirmPaymentUseCase) {
        target.confirmPaymentUseCase = confirmPaymentUseCase;
    }

    public static void setAlternativeConfirmUseCase(ConfirmPaymentPresenter target, RejectPaymentUseCase alternativeConfirmUseCase) {
        target.alternativeConfirmUseCase = alternativeConfirmUseCase;
    }

    /**
     * Its cancel call, not a load, runs at the start of confirmPayment and onSuccessAcknowledged.
     */
    public static void setLoadPaymentUseCase(ConfirmPaymentPresenter target, NotificationCanceller loadPaymentUseCase) {
        target.loadPaymentUseCase = loadPaymentUseCase;
    }

    /**
     * Maps each loaded transaction to the result the view shows.
     */
    public static void setPaymentErrorMapper(ConfirmPaymentPresenter target, ResultMapper paymentErrorMapper) {
        target.paymentErrorMapper = paymentErrorMapper;
    }

    public static void setSessionProvider(ConfirmPaymentPresenter target, FileCache sessionProvider) {
        target.sessionProvider = sessionProvider;
    }
}
