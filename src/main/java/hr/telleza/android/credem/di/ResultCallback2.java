package hr.telleza.android.credem.di;

/**
 * Class for transforming a value into a result.
 *
 *  @param <V> input type.
 *  @param <R> return value.
 */
public interface ResultCallback2<V, R> {

    /**
     * Callback for transforms.
     *
     * @param  item Item that need to be transformed.
     * @return Final work of transform.
     */
    R apply(V item);
}
