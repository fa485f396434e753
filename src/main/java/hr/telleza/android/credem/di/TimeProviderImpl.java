package hr.telleza.android.credem.di;

import android.app.ActivityManager;

import io.reactivex.Single;

/**
 * Tells whether the app is in the foreground, that is whether one of its screens is visible.
 */
public final class TimeProviderImpl implements TimeProvider {

    @Override
    public Single<Boolean> check() {
        return Single.fromCallable(TimeProviderImpl::isInForeground);
    }

    private static boolean isInForeground() {
        final ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
