package hr.telleza.android.credem.di;

/**
 * Created by TokenManager2.init; the checks themselves run in the secure executor.
 */
public final class EnvironmentMonitor {
}
