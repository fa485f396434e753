/*
 * Declares null-aware string checks, null-to-empty conversion and length truncation.
 */
package hr.telleza.android.credem.di;

public interface StringHelper {

    boolean isNullOrEmpty(String s);
    boolean isNotNullOrEmpty(String s);
    String nullToEmpty(String s);

    String truncate(final String source, final int length);

}
