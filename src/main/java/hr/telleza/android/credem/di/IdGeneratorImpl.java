package hr.telleza.android.credem.di;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public final class IdGeneratorImpl implements IdGenerator {

    @Override
    public Context applyLocale(final Context context, final Locale locale) {
        // The configuration is copied first, so the passed context's own configuration stays
        // unchanged.
        final Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
