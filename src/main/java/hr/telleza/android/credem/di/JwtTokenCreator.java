package hr.telleza.android.credem.di;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs JwtToken.CREATOR; the byte argument only selects the package-visible constructor, which
 * parses the stored raw string again.
 */
final class JwtTokenCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new JwtToken(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new JwtToken[size];
    }
}
