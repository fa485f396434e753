/*
 * Parses a dot-separated token whose first two segments are URL-safe Base64 JSON. The header gives
 * type "t" and version "v", and the payload gives an audience array "m", a claim object "c" and an
 * optional id "t". Parsing runs from the Token constructor, and only the raw string goes into a
 * parcel, so JwtTokenCreator rebuilds every field by parsing that string again.
 */
package hr.telleza.android.credem.di;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JwtToken extends Token {

    public static final Parcelable.Creator<JwtToken> CREATOR =
            new JwtTokenCreator();

    private String id;
    private String type;
    private String[] audiences;
    private HashMap claims;

    /**
     * Reads the raw string written by Token.writeToParcel and hands it to the parsing superclass
     * constructor.
     */
    private JwtToken(Parcel savedInstance){
        super(savedInstance.readString());
    }

    JwtToken(Parcel savedInstance, byte unused){
        this(savedInstance);
    }

    public JwtToken(String raw){
        super(raw);
    }

    public HashMap getClaims(){
        return claims;
    }

    @Override
    protected final void parse(String raw){
        try {
            // Only parts[0] and parts[1] are read; any further segment is ignored.
            String[] parts = raw.split("[.]");

            JSONObject payload = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE),
                    Charset.forName(charsetName)));

            JSONObject header = new JSONObject(new String(Base64.decode(parts[0], Base64.URL_SAFE),
                    Charset.forName(charsetName)));

            JSONArray audiencesJSON = payload.getJSONArray("m");
            String[] audiences = new String[audiencesJSON.length()];
            for (int k = 0; k < audiencesJSON.length(); k++) {
                audiences[k] = audiencesJSON.getString(k);
            }

            JSONObject claimsJSON = payload.getJSONObject("c");

            HashMap claims = new HashMap();
            Iterator keys = claimsJSON.keys();
            // Claim values keep the types JSONObject.get returns. A lookup failure becomes
            // CryptoException(-1), which is caught below like a JSON error.
            Object ret;
            while(keys.hasNext()){
                String key = (String)keys.next();
                try {
                    ret = claimsJSON.get(key);
                } catch(JSONException e){
                    throw new CryptoException(-1);
                }
                claims.put(key, ret);
            }

            // All fields except id are assigned only after every lookup succeeds, so id can
            // already be set when the header lookups fail.
            if(payload.has("t")) {
                this.id = payload.getString("t");
            }

            this.type = header.getString("t");
            this.claims = claims;
            this.audiences = audiences;
            this.version = header.getString("v");
            this.rawToken = raw;

        } catch(CryptoException | JSONException e){
            // a malformed token leaves the remaining fields unset
        }
    }

    public String[] getAudiences() {
        return audiences;
    }

    public String getType(){
        return type;
    }

    public String getId() {
        return id;
    }
}
