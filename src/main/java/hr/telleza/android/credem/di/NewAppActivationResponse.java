/*
 * Holds the five strings of an activation on a new app: request id, activation code, serial
 * number, QR code URL and expiry. The parcel read, the parcel write and clone all walk these
 * fields in that order, so a new field must be added in all three places. The QR code URL field is
 * also returned by getInstanceId.
 */
package hr.telleza.android.credem.di;

import android.os.Parcel;
import android.os.Parcelable;

public final class NewAppActivationResponse implements Payload {

    private String requestId;
    private String activationCode;
    private String serialNumber;
    private String qrCodeUrl;
    private String expiry;

    public static final Parcelable.Creator CREATOR;

    static {
        CREATOR = new NewAppActivationResponseCreator();
    }

    public NewAppActivationResponse() {
    }

    public NewAppActivationResponse(Parcel parcel) {
        super();
        // The read order must mirror writeToParcel; qrCodeUrl is fourth, between serial number and
        // expiry, so a field inserted earlier shifts every read after it.
        this.requestId = (String)FingerprintHelper.readValue(parcel);
        this.activationCode = (String)FingerprintHelper.readValue(parcel);
        this.serialNumber = (String)FingerprintHelper.readValue(parcel);
        this.qrCodeUrl = (String)FingerprintHelper.readValue(parcel);
        this.expiry = (String)FingerprintHelper.readValue(parcel);
    }

    public final String getActivationCode() {
        return activationCode;
    }

    public final void setRequestId(String value) {
        this.requestId = value;
    }

    public final String getQrCodeUrl() {
        return qrCodeUrl;
    }

    // the name TokenManager2 reads the instance id (sxsMobileApplicationId) by
    public final String getInstanceId() {
        // Returns the same field as getQrCodeUrl, so setQrCodeUrl changes both results.
        return qrCodeUrl;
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
        // Goes through the five setters; requestId and expiry have no getters, so they leave the
        // object only here and through the parcel.
        NewAppActivationResponse clone = new NewAppActivationResponse();
        clone.setRequestId(requestId);
        clone.setActivationCode(activationCode);
        clone.setSerialNumber(serialNumber);
        clone.setQrCodeUrl(qrCodeUrl);
        clone.setExpiry(expiry);
        return clone;
    }
    
    public final void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }
    
    @Override
    public final int describeContents() {
        return 0;
    }
    
    public final void setExpiry(String expiry) {
        this.expiry = expiry;
    }
    
    @Override
    public final String toString() {
        // Fixed label; no field values appear in it.
        return "ActivateTokenOnNewMobileAppResponse";
    }
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        FingerprintHelper.writeValue(parcel, requestId);
        FingerprintHelper.writeValue(parcel, activationCode);
        FingerprintHelper.writeValue(parcel, serialNumber);
        FingerprintHelper.writeValue(parcel, qrCodeUrl);
        FingerprintHelper.writeValue(parcel, expiry);
    }
}
