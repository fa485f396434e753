/*
 * Declares list checks for emptiness and for whether an index is the last one.
 */
package hr.telleza.android.credem.di;

import java.util.List;

public interface ListChecker {

    boolean isEmpty(List<?> list);

    boolean isLastIndex(List<?> list, int index);

}
