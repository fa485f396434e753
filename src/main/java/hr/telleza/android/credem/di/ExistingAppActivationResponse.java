/*
 * Holds the four strings of an activation on an existing app: request id, activation code, serial
 * number and expiry. The parcel constructor reads them in the order writeToParcel writes them, so
 * that order is the parcel format. Only the activation code and serial number have getters.
 */
package hr.telleza.android.credem.di;

import android.os.Parcel;
import android.os.Parcelable;

public final class ExistingAppActivationResponse implements Payload {

    public static final Parcelable.Creator CREATOR;

    static {
        CREATOR = new ExistingAppActivationResponseCreator();
    }

    private String requestId;
    private String activationCode;
    private String serialNumber;
    private String expiry;

    public ExistingAppActivationResponse() {
    }

    public ExistingAppActivationResponse(Parcel parcel) {
        super();
        // The read order must match writeToParcel exactly: request id, activation code, serial
        // number, expiry. Swapping two reads silently swaps those values, because each one is cast
        // to String.
        this.requestId = (String)FingerprintHelper.readValue(parcel);
        this.activationCode = (String)FingerprintHelper.readValue(parcel);
        this.serialNumber = (String)FingerprintHelper.readValue(parcel);
        this.expiry = (String)FingerprintHelper.readValue(parcel);
    }

    public final String getActivationCode() {
        return activationCode;
    }

    public final void setRequestId(String value) {
        this.requestId = value;
    }

    public final void setActivationCode(String value) {
        this.activationCode = value;
    }

    public final void setSerialNumber(String value) {
        this.serialNumber = value;
    }

    public final String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public final Object clone() {
        // Copies all four fields through the setters, including expiry, which has no getter.
        ExistingAppActivationResponse clone = new ExistingAppActivationResponse();
        clone.setRequestId(requestId);
        clone.setActivationCode(activationCode);
        clone.setSerialNumber(serialNumber);
        clone.setExpiry(expiry);
        return clone;
    }

    public final void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    @Override
    public final int describeContents() {
        return 0;
    }
    @Override
    public final String toString() {
        // Fixed label; no field values appear in it.
        return "ActivateTokenOnExistingMobileAppResponse";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        FingerprintHelper.writeValue(parcel, requestId);
        FingerprintHelper.writeValue(parcel, activationCode);
        FingerprintHelper.writeValue(parcel, serialNumber);
        FingerprintHelper.writeValue(parcel, expiry);
    }
}
