/*
 * Supplies shared do-nothing Action, Consumer and Runnable instances; each is created once and the
 * same one is returned on every call.
 */
package hr.telleza.android.credem.di;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class EmptyCallbacks {

    private static final Action EMPTY_ACTION = EmptyCallbacks::callNoOp;

    private static final Consumer EMPTY_CONSUMER = EmptyCallbacks::consumeNoOp;

    private static final Runnable EMPTY_RUNNABLE = EmptyCallbacks::runNoOp;


    public static Action emptyAction() {

        return EMPTY_ACTION;
    }


    @SuppressWarnings("unchecked")
    public static <T> Consumer<T> emptyConsumer() {

        // The single raw consumer ignores its argument, so one instance serves every type
        // parameter after the unchecked cast.
        return (Consumer<T>) EMPTY_CONSUMER;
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
