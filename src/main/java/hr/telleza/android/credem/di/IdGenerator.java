package hr.telleza.android.credem.di;

import android.content.Context;

import java.util.Locale;

/**
 * Gives a context whose resources use the given locale.
 */
public interface IdGenerator {

    /**
     * Callers must use the returned context; the passed one keeps its own locale.
     */
    Context applyLocale(Context context, Locale locale);
}
