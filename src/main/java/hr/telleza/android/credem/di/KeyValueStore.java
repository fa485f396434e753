/*
 * Stores strings and byte arrays by key, checks whether a key is present, and reports removal as a
 * boolean.
 */
package hr.telleza.android.credem.di;

public interface KeyValueStore {
    String  getString(String key);
    void    putString(String key, String value);

    void    putBytes(String key, byte[] value);
    byte[]  getBytes(String key);

    boolean contains(String key);
    boolean remove(String key);
}
