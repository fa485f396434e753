/*
 * Marker interface: a Parcelable that adds no members of its own.
 */
package hr.telleza.android.credem.di;

import android.os.Parcelable;

public interface Payload extends Parcelable {

}
