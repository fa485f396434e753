package hr.telleza.android.credem.di;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs ExistingAppActivationResponse.CREATOR; each parcel read produces one response with its
 * four string fields restored in order.
 */
final class ExistingAppActivationResponseCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ExistingAppActivationResponse(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ExistingAppActivationResponse[size];
    }
}
