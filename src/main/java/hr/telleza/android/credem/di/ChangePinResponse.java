package hr.telleza.android.credem.di;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one packed string from which the old and new PIN are cut by position, characters 0–7 and
 * 8–15. Only that string is written to and read from the parcel, and clone copies it through the
 * setter.
 */
public final class ChangePinResponse implements Payload {
    private String pinData;

    public static final Parcelable.Creator CREATOR;

    static {
        CREATOR = new ChangePinResponseCreator();
    }

    public ChangePinResponse() {
    }

    public ChangePinResponse(Parcel parcel) {
        super();
        this.pinData = (String) FingerprintHelper.readValue(parcel);
    }

    /**
     * Needs pinData of at least 8 characters: null throws NullPointerException and a shorter
     * string throws StringIndexOutOfBoundsException. For "1234567887654321" this returns
     * "12345678".
     */
    public final String getOldPin() {
        return pinData.substring(0, 8);
    }

    public final void setPinData(String value) {
        this.pinData = value;
    }

    /**
     * Needs at least 16 characters and ignores anything past index 15, so "1234567887654321" gives
     * "87654321".
     */
    public final String getNewPin() {
        return pinData.substring(8, 16);
    }

    /*
     * The names TokenManager2 reads the new activation by: the first 8 characters (client id) and
     * the last 8 (activation code).
     */
    public final String getActivationKey() {
        return getOldPin();
    }

    public final String getActivationCode() {
        return getNewPin();
    }

    @Override
    public final Object clone() {
        ChangePinResponse clone = new ChangePinResponse();
        clone.setPinData(pinData);
        return clone;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "ChangeMobilePinResponse";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        FingerprintHelper.writeValue(parcel, pinData);
    }
}
