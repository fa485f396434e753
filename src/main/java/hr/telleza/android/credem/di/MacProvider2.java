package hr.telleza.android.credem.di;

public interface MacProvider2 {
    /**
     * Emits the MAC of data as a String; MacGenerator fails when the token is not loaded.
     */
    Single<String> fetchMac(SecureCharHolder data);
}
