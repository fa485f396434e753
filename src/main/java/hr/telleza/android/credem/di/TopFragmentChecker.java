/*
 * Answers whether the topmost visible fragment handles a back press. findTopFragment walks the
 * manager's fragments from last to first, skipping null, unadded and invisible ones, and stops at
 * the first fragment that remains. Only if that fragment is a BackPressListener does its
 * handleBackPress result become the answer; in every other case the answer is false.
 */
package hr.telleza.android.credem.di;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.annimon.stream.Optional;

import io.reactivex.functions.Function;

import java.util.List;

public final class TopFragmentChecker implements ActiveFragmentChecker {

    @Override
    public boolean isTopFragmentActive(final FragmentManager fragmentManager) {
        return checkFragment(findTopFragment(fragmentManager), BackPressListener::handleBackPress);
    }

    private boolean checkFragment(final Optional<BackPressListener> topFragment,
                                  final Function<BackPressListener, Boolean> activeState) {

        if (topFragment.isPresent()) {
            final BackPressListener fragment = topFragment.get();
            try {
                // Function.apply declares Exception, so a checked exception is rethrown wrapped in
                // a RuntimeException.
                return activeState.apply(fragment);
            } catch (final Exception e) {
                throw new RuntimeException(e);
            }
        }

        return false;
    }

    private Optional<BackPressListener> findTopFragment(final FragmentManager fragmentManager) {
        final List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null || fragments.isEmpty()) return Optional.empty();

        final int lastIndex = fragments.size() - 1;
        for (int i = lastIndex; i >= 0 ; i--) {
            final Fragment fragment = fragments.get(i);

            // Example: with fragments [A, B], where A is a visible BackPressListener and B is
            // invisible, B is skipped and A is returned.
            if (fragment == null || !fragment.isAdded() || !fragment.isVisible()) {
                continue;
            }

            if (fragment instanceof BackPressListener) {
                return Optional.of(BackPressListener.class.cast(fragment));
            } else {
                // A visible fragment that is not a listener ends the search, so listeners beneath
                // it are never asked.
                break;
            }
        }
        return Optional.empty();
    }

}
