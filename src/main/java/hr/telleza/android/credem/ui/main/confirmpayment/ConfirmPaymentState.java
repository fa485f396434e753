/*
 * Parcelable holder for the payment Record, so the screen's input can be saved in a Bundle and
 * rebuilt later. The Record travels as a single Serializable.
 */
package hr.telleza.android.credem.ui.main.confirmpayment;

import android.os.Parcel;
import android.os.Parcelable;

import hr.telleza.android.credem.di.Record;

public final class ConfirmPaymentState implements Parcelable {

    public static final Creator<ConfirmPaymentState> CREATOR = new Creator<ConfirmPaymentState>() {
        @Override
        public ConfirmPaymentState createFromParcel(Parcel in) {
            return new ConfirmPaymentState(in);
        }

        @Override
        public ConfirmPaymentState[] newArray(int size) {
            return new ConfirmPaymentState[size];
        }
    };
    final Record payment;

    public ConfirmPaymentState(Record payment) {
        this.payment = payment;
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must match the Parcel constructor, which reads back exactly one Serializable and casts
        // it to Record.
        parcel.writeSerializable(payment);
    }

    protected ConfirmPaymentState(Parcel in) {
        payment = (Record) in.readSerializable();
    }
}
