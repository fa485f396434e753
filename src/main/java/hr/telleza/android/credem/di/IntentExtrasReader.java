/*
 * Contract for reading an Intent's extras as a string-to-string map.
 */
package hr.telleza.android.credem.di;

import android.content.Intent;

import java.util.Map;

public interface IntentExtrasReader {

    Map<String, String> readExtras(Intent intent);

}
