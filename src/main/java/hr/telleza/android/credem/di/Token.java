/*
 * Base for parsed tokens: the constructor calls the subclass's parse, and only rawToken is written
 * to a parcel, so readers rebuild their state by parsing it again.
 */
package hr.telleza.android.credem.di;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class Token implements Parcelable {

    protected final static String charsetName = Transform.create()
            .chainAk().chainW2().chainAt().chainAs().chainAm().transformDefault().toString();

    protected String version;
    protected String rawToken;

    public Token(String raw){
        // parse runs before subclass field initializers, so a subclass field set in parse must not
        // have an initializer.
        this.parse(raw);
    }

    protected abstract void parse(String raw) ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.rawToken);
    }
}
