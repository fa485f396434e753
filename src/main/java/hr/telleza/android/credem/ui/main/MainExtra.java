package hr.telleza.android.credem.ui.main;

import android.os.Parcel;
import android.os.Parcelable;

import hr.telleza.android.credem.di.Record;

/**
 * Intent extra.
 */
final class MainExtra implements Parcelable {

    /**
     * The activity reads the extra back under this key, so both sides must use the same value.
     */
    public static final String EXTRA_KEY = "key_extra";

    final Record model;

    public MainExtra(final Record model) {
        this.model = model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeSerializable(this.model);
    }

    protected MainExtra(final Parcel in) {
        // Must read exactly what writeToParcel wrote, in the same order: one serializable object.
        this.model = (Record) in.readSerializable();
    }

    public static final Parcelable.Creator<MainExtra> CREATOR =
            new Parcelable.Creator<MainExtra>() {

                @Override
                public MainExtra createFromParcel(final Parcel source) {
                    return new MainExtra(source);
                }

                @Override
                public MainExtra[] newArray(final int size) {
                    return new MainExtra[size];
                }
            };
}
