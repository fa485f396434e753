package hr.telleza.android.credem.di;

import android.content.Context;

/**
 * The scanner ScannerModule provides, kept with the context it was built with.
 */
public final class ScannerImpl implements Notifier {

    private final Context context;

    /**
     * Holds the passed context, as given, while this object lives.
     */
    public ScannerImpl(Context context) {
        this.context = context;
    }
}
