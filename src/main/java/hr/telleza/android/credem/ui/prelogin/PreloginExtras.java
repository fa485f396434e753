/*
 * Carries an optional Record and a forceShow flag between PreloginActivity intents as a
 * Parcelable. writeToParcel writes the Record as a Serializable and then one byte for the flag,
 * and the Parcel constructor reads them back in that same order.
 */
package hr.telleza.android.credem.ui.prelogin;

import android.os.Parcel;
import android.os.Parcelable;

import hr.telleza.android.credem.di.Record;

final class PreloginExtras implements Parcelable {

	final boolean forceShow;
	/**
	 * May be null when the intent came from createIntent(context, boolean).
	 */
	final Record request;

	PreloginExtras(Record request, boolean forceShow) {
		this.request = request;
		this.forceShow = forceShow;
	}

	/**
	 * Used by Android to rebuild the object when the intent extras are unparcelled.
	 */
	public static final Creator<PreloginExtras> CREATOR = new Creator<PreloginExtras>() {
		@Override
		public PreloginExtras createFromParcel(Parcel in) {
			return new PreloginExtras(in);
		}

		@Override
		public PreloginExtras[] newArray(int size) {
			return new PreloginExtras[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in the Parcel constructor below.
		dest.writeSerializable(request);
		// Stored as one byte, where 1 means true and 0 means false.
		dest.writeByte(forceShow ? (byte) 1 : (byte) 0);
	}

	protected PreloginExtras(Parcel in) {
		request = (Record) in.readSerializable();
		// Any non-zero byte reads back as true.
		forceShow = in.readByte() != 0;
	}
}
