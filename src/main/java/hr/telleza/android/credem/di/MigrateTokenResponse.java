/*
 * Holds one migration id string as a Parcelable; getMigrationId and getResult return the same
 * field. The parcel carries only that value, and clone copies it into a fresh instance through the
 * setter.
 */
package hr.telleza.android.credem.di;

import android.os.Parcel;
import android.os.Parcelable;

public final class MigrateTokenResponse implements Payload {

    private String migrationId;

    public static final Parcelable.Creator CREATOR;

    static {
        CREATOR = new MigrateTokenResponseCreator();
    }

    public MigrateTokenResponse() {
    }

    public MigrateTokenResponse(Parcel parcel) {
        super();
        // Must read exactly what writeToParcel writes: one value, cast to String, so a value of
        // any other type throws ClassCastException.
        this.migrationId = (String) FingerprintHelper.readValue(parcel);
    }

    public final String getMigrationId() {
        return migrationId;
    }

    // the name TokenManager2 reads it by
    public final String getResult() {
        return migrationId;
    }

    public final void setMigrationId(String value) {
        this.migrationId = value;
    }

    @Override
    public final Object clone() {
        MigrateTokenResponse clone = new MigrateTokenResponse();
        clone.setMigrationId(migrationId);
        return clone;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "MigrateMobileTokenResponse";
    }
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        FingerprintHelper.writeValue(parcel, migrationId);
    }
}
