/*
 * Holds one Boolean validity flag, which may be null; getValid and isValid return the same object,
 * and the parcel carries only that value.
 */
package hr.telleza.android.credem.di;

import android.os.Parcel;
import android.os.Parcelable;

public final class ValidateOtpResponse implements Payload {

    private Boolean valid;

    public static final Parcelable.Creator CREATOR;

    static {
        CREATOR = new ValidateOtpResponseCreator();
    }

    public ValidateOtpResponse() {
    }

    public ValidateOtpResponse(Parcel parcel) {
        super();
        // Reads the single value writeToParcel writes; callers that unbox an unset flag get a
        // NullPointerException.
        this.valid = (Boolean) FingerprintHelper.readValue(parcel);
    }

    public final Boolean getValid() {
        return valid;
    }

    // the name TokenManager2 reads it by
    public final Boolean isValid() {
        return valid;
    }

    public final void setValid(Boolean value) {
        this.valid = value;
    }

    @Override
    public final Object clone() {
        ValidateOtpResponse clone = new ValidateOtpResponse();
        clone.setValid(valid);
        return clone;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "ValidateOtpResponse";
    }
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        FingerprintHelper.writeValue(parcel, valid);
    }
}
