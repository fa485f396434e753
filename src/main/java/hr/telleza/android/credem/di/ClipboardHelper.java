package hr.telleza.android.credem.di;

/**
 * Copies text to the system clipboard.
 *
 * @see ClipboardHelperImpl
 */
public interface ClipboardHelper {

    void copy(String data);
}
