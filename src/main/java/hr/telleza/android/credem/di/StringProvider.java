package hr.telleza.android.credem.di;

/**
 * Supplies a fixed string (see DefaultStringProvider).
 */
public interface StringProvider {

    String getString();
}
