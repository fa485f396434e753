/*
 * Contract for checking, given a FragmentManager, whether its top fragment reports itself active.
 */
package hr.telleza.android.credem.di;

import android.support.v4.app.FragmentManager;

public interface ActiveFragmentChecker {

    boolean isTopFragmentActive(FragmentManager fragmentManager);

}
