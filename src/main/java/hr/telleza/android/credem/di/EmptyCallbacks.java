package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.bix;
import hr.telleza.android.credem.di.bjb;

/**
 * Shared no-op callbacks, so no new instance is created per use.
 */
public final class EmptyCallbacks {

    private static final bix EMPTY_ACTION = EmptyCallbacks::callNoOp;

    private static final bjb EMPTY_CONSUMER = EmptyCallbacks::consumeNoOp;

    private static final Runnable EMPTY_RUNNABLE = EmptyCallbacks::runNoOp;


    public static bix emptyAction() {

        return EMPTY_ACTION;
    }


    /**
     * One instance serves every T; the cast is safe because the value is ignored.
     */
    @SuppressWarnings("unchecked")
    public static <T> bjb<T> emptyConsumer() {

        return (bjb<T>) EMPTY_CONSUMER;
    }


    public static Runnable emptyRunnable() {

        return EMPTY_RUNNABLE;
    }


    private static void consumeNoOp(final Object o) {

    }


    private static void runNoOp() {

    }


    private static void callNoOp() {


    }

}
