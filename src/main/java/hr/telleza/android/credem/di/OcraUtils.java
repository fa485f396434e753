/*
 * Reads a slot's suite string to find its time step in seconds and whether its data input has
 * counter or timestamp fields. It also offers a formatter that splits text into hyphen-separated
 * groups.
 */
package hr.telleza.android.credem.di;

import java.util.Objects;

public class OcraUtils {

    static long timeStepSeconds(Template template) {
        SecureChars suite = new SecureChars(template.findValueByKey(Config.LookupKeys.LOOKUP_KEY_11));
        int index;
        // Uses the last t in the whole suite. The text after it is a number followed by a unit
        // letter: 30s gives 30, 1m gives 60 and 2h gives 7200. An unknown unit, or no t at all,
        // falls back to 60 seconds.
        if ((index = suite.toLowerCase().lastIndexOf('t')) != -1) {
            SecureChars timeStep = suite.substring(index + 1, suite.length()).toLowerCase();
            int step = (new SecureDigits(timeStep.substring(0, timeStep.length() - 1))).toInt();
            char unit = timeStep.charAt(timeStep.length() - 1);
            switch (unit) {
                case 's':
                    return (long)step;
                case 'm':
                    return (long)(step * 60);
                case 'h':
                    return (long)(step * 60 * 60);
                default:
                    return 60L;
            }
        } else {
            return 60L;
        }
    }

    static boolean hasCounter(Template template) {
        SecureChars suite = new SecureChars(template.findValueByKey(Config.LookupKeys.LOOKUP_KEY_11));
        // Only the part after the last colon counts, and it is lower-cased, so C and c both mark a
        // counter.
        SecureChars dataInput = suite.substring(suite.lastIndexOfIgnoreCase(':') + 1, suite.length()).toLowerCase();
        return dataInput.indexOfIgnoreCase('c', 0) != -1;
    }

    static boolean hasTimestamp(Template template) {
        SecureChars suite = new SecureChars(template.findValueByKey(Config.LookupKeys.LOOKUP_KEY_11));
        SecureChars dataInput = suite.substring(suite.lastIndexOfIgnoreCase(':') + 1, suite.length()).toLowerCase();
        return dataInput.indexOfIgnoreCase('t', 0) != -1;
    }

    /**
     * Cuts buffer into chunks of i characters joined by hyphens, for example 12345678 with i = 3
     * gives 123-456-78. An empty buffer yields an empty string, null throws NullPointerException
     * and i <= 0 throws IllegalArgumentException.
     */
    public String splitIntoGroups( String buffer, char delimiter, int i) {
        Objects.requireNonNull(buffer, "input == null");
        if (i <= 0) {
            throw new IllegalArgumentException("Step must be greater than zero!");
        } else {
            int length = buffer.length();
            final StringBuilder builder = new StringBuilder();

            for(int start = 0; start < length; start += i) {
                builder.append(buffer.substring(start, Math.min(start + i, length)));
                builder.append('-');
            }

            // drop the trailing separator
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }

            return builder.toString();
        }
    }


}
