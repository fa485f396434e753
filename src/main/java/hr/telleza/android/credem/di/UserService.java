package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * True while the user has the app in front, so a push message can go straight to the main
 * screen.
 *
 * @see PermissionChecker
 */
public interface UserService {

    Single<Boolean> isLoggedIn();
}
