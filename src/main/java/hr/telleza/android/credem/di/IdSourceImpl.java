package hr.telleza.android.credem.di;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Keeps records in memory until the main screen takes them. One instance must serve the whole
 * app, so that what the push service stores reaches the main screen.
 */
public final class IdSourceImpl implements IdSource {

    private final Queue<Record> pending = new ConcurrentLinkedQueue<>();
    /**
     * A signal sent with no subscriber is lost, but its record stays queued.
     */
    private final PublishSubject<Boolean> saved = PublishSubject.create();

    @Override
    public void save(final Record record) {
        pending.add(record);
        saved.onNext(Boolean.TRUE);
    }

    @Override
    public Observable<Record> getRecords() {
        // startWith drains what waited before subscription, and each later signal drains the queue
        // again. Polling removes records, so with two subscribers a record reaches only one.
        return saved.startWith(Boolean.TRUE)
                .concatMapIterable(signal -> takePending());
    }

    private List<Record> takePending() {
        final List<Record> records = new ArrayList<>();
        Record record;
        while ((record = pending.poll()) != null) {
            records.add(record);
        }
        return records;
    }
}
