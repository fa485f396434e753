/*
 * Implements StringProvider by returning the constant Defaults.DEFAULT_STRING on every call.
 */
package hr.telleza.android.credem.di;

public final class DefaultStringProvider implements StringProvider {

    @Override
    public String getString() {
        return Defaults.DEFAULT_STRING;
    }

}
