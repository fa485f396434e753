package hr.telleza.android.credem.di;

import io.reactivex.Observable;

/**
 * The payment requests that came by push while the user was in the app, waiting for the main
 * screen.
 *
 * @see IdSourceImpl
 */
public interface IdSource {

    /**
     * A record saved with no subscriber waits, and each record reaches only one subscriber.
     */
    void save(Record record);

    /**
     * Emits each saved record once: those waiting at subscription first, then each new one.
     */
    Observable<Record> getRecords();
}
