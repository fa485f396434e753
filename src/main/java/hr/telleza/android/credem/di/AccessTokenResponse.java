/*
 * Holds one access-token string that can cross process boundaries as a Parcelable. CREATOR hands
 * parcel reads to AccessTokenResponseCreator, and getAccessToken and getCode return the same
 * field. clone builds a fresh instance through the no-argument constructor and the setter.
 * toString returns a fixed label and never the token value.
 */
package hr.telleza.android.credem.di;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccessTokenResponse implements Payload {

    public static final Parcelable.Creator CREATOR;

    private String accessToken;

    static {
        CREATOR = new AccessTokenResponseCreator();
    }

    public AccessTokenResponse() {
    }

    public AccessTokenResponse(Parcel parcel) {
        super();
        // Reads exactly one value, matching the single write in writeToParcel; a new field has to
        // be added at the same position in both.
        this.accessToken = (String)FingerprintHelper.readValue(parcel);
    }

    public final String getAccessToken() {
        return accessToken;
    }

    // the name TokenManager2 reads it by
    public final String getCode() {
        return accessToken;
    }

    public final void setAccessToken(String value) {
        this.accessToken = value;
    }

    @Override
    public final Object clone() {
        AccessTokenResponse clone = new AccessTokenResponse();
        clone.setAccessToken(accessToken);
        return clone;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String toString() {
        return "AccessTokenResponse";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        FingerprintHelper.writeValue(parcel, accessToken);
    }
}
