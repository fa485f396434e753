package hr.telleza.android.credem.di;

/**
 * Marker interface.
 *
 * @param <V> member type.
 */
public interface Marker2<V> {

}
