/*
 * Holds two values fixed at construction, with value-based equals and hashCode so pairs can serve
 * as map keys or set members.
 */
package hr.telleza.android.credem.di;

/**
 * A simple type of pair to permit generic behaviour.
 */
public final class Pair<V1, V2> {

    private final V1 first;
    private final V2 second;

    public Pair(final V1 first, final V2 second) {
        this.first = first;
        this.second = second;
    }

    public final V1 getFirst() {
        return this.first;
    }

    public final V2 getSecond() {
        return this.second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        Pair<?, ?> pair = (Pair<?, ?>) other;

        // Each element is compared null-aware: two nulls match, null against non-null never does,
        // otherwise equals decides.
        return !(first != null ? !first.equals(pair.first) : pair.first != null) &&
                !(second != null ? !second.equals(pair.second) : pair.second != null);
    }

    @Override
    public final int hashCode() {
        int result = first != null ? first.hashCode() : 0;
        // Example: element hashes 1 and 2 give 31 * 1 + 2 = 33; a null element counts as 0.
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "Pair{" +
                "first=" + first +
                ", second=" + second +
                '}';
    }
}
