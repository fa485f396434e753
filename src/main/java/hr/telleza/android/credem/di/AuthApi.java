package hr.telleza.android.credem.di;

/**
 * The authentication API NetworkModule provides; its callers use no members.
 */
public interface AuthApi {
}
