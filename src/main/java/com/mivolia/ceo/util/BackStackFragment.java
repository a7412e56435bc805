package com.mivolia.ceo.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A fragment whose child fragments keep a back stack of their own, so the back key first steps
 * back inside the shown page before it reaches the activity.
 */
public abstract class BackStackFragment extends Fragment {

    /**
     * Pops the innermost child back stack of the page on screen among the fragments of
     * fragmentManager. A ViewPager's pages beside the current one are skipped: the pager adapter
     * hides their menu. Returns true when a stack was popped, false when the back key is the
     * caller's to handle.
     */
    public static boolean handleBackPressed(FragmentManager fragmentManager) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.isVisible() && fragment.isMenuVisible() && fragment instanceof BackStackFragment
                    && ((BackStackFragment) fragment).popBackStack()) {
                return true;
            }
        }
        return false;
    }

    private boolean popBackStack() {
        FragmentManager children = getChildFragmentManager();
        if (handleBackPressed(children)) {
            return true;
        }
        if (children.getBackStackEntryCount() > 0) {
            children.popBackStack();
            return true;
        }
        return false;
    }
}
