package hr.telleza.android.credem.di;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds AccessTokenResponse objects from a parcel for the CREATOR field and sizes typed arrays
 * for them.
 */
final class AccessTokenResponseCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AccessTokenResponse(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccessTokenResponse[size];
    }
}
