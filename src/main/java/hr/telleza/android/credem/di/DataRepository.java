package hr.telleza.android.credem.di;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * The session clock: when the user last interacted with the app, and when the session runs out.
 *
 * @see DataRepositoryImpl
 */
public interface DataRepository {

    /**
     * Records now as the time of the last interaction.
     */
    void syncTime();

    /**
     * The time of the last interaction, in milliseconds.
     */
    Single<Long> getServerTime();

    /**
     * Emits once, when no interaction has happened for the session timeout.
     */
    Observable<Object> observeTime();
}
