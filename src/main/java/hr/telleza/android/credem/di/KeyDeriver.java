/*
 * Contract for deriving key bytes of a given size from material, a name and a lock state.
 */
package hr.telleza.android.credem.di;

public interface KeyDeriver {
    byte[] derive(LockState state, KeyMaterial material, String name, int size);
}
