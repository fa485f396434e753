package hr.telleza.android.credem.di;

import java.lang.reflect.InvocationTargetException;

/**
 * Checks a set of entries and answers with the success or failure code of the given CheckResult.
 */
public interface Verifier {
    long verify(Object[] entries, CheckResult checkResult) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException;
}
