package hr.telleza.android.credem.di;

/**
 * The delegate ApiModule's stores wrap; its callers use no members.
 */
public interface ApiSource {
}
