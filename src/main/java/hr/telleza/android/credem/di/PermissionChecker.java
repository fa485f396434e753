/*
 * Forwards both isPermissionGranted and isLoggedIn to the check method of the injected
 * TimeProvider, returning its Single unchanged.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * Implementacija PermissionCheck sučelja koja provjeru prosljeđuje danom izvoru.
 */
 public final class PermissionChecker implements PermissionCheck, UserService {
    private final TimeProvider permissionProvider;

    public PermissionChecker(TimeProvider permissionProvider) {
        this.permissionProvider = permissionProvider;
    }

    @Override
    public Single<Boolean> isPermissionGranted() {
        return permissionProvider.check();
    }

    /**
     * The UserService login status is answered by the same permission check.
     */
    @Override
    public Single<Boolean> isLoggedIn() {
        return isPermissionGranted();
    }
}
