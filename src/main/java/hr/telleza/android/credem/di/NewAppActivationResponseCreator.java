package hr.telleza.android.credem.di;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs NewAppActivationResponse.CREATOR; each read restores all five string fields from the
 * parcel in order.
 */
final class NewAppActivationResponseCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new NewAppActivationResponse(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new NewAppActivationResponse[size];
    }
}
