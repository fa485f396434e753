/*
 * Wraps a single Record so it can be stored in a Bundle as a Parcelable. The Record is written
 * with writeSerializable and read back with readSerializable plus a cast. When the Bundle is
 * really parceled, the payload therefore comes back as a deserialized object.
 */
package hr.telleza.android.credem.ui.prelogin.login;

import android.os.Parcel;
import android.os.Parcelable;

import hr.telleza.android.credem.di.Record;

final class LoginArguments implements Parcelable {

    final Record payload;

    public LoginArguments(final Record payload) {
        this.payload = payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeSerializable(payload);
    }

    protected LoginArguments(final Parcel in) {
        // A null payload survives the round trip as null, because writeSerializable accepts null.
        // The cast fails only if the stream holds some other type.
        payload = (Record) in.readSerializable();
    }

    public static final Parcelable.Creator<LoginArguments> CREATOR = new Creator<LoginArguments>() {
        @Override
        public LoginArguments createFromParcel(final Parcel source) {
            return new LoginArguments(source);
        }

        @Override
        public LoginArguments[] newArray(final int size) {
            return new LoginArguments[size];
        }
    };
}
