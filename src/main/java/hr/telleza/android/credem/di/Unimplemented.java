/*
 * Holds a fail method that always throws a bare Error.
 */
package hr.telleza.android.credem.di;

public class Unimplemented {
  public void fail() {
    throw new Error();
  }
}
