/*
 * Null-tolerant helpers for finding, adding and removing fragments on a FragmentManager, with
 * activity overloads that delegate to the activity's support fragment manager. The "sliding"
 * lookups consider only fragments implementing MultiplePageHost, and count one as visible only
 * when it is visible and its user-visible hint is true. Each add or remove helper builds one
 * transaction and commits it with commitAllowingStateLoss. That commit does not throw after state
 * is saved, but the change can be lost if the activity is later restored.
 */
package com.tencent.thinker.basecomponent.widget.multiple;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class FragmentUtils {

    /**
     * Returns null for a null activity; otherwise it runs the same search as the FragmentManager
     * overload.
     */
    public static Fragment findSlidingFragment(FragmentActivity activity) {
        if (activity == null) {
            return null;
        }
        return findSlidingFragment(activity.getSupportFragmentManager());
    }

    public static Fragment findFragmentByTag(FragmentActivity activity, String tag) {
        if (activity == null || tag == null) {
            return null;
        }
        return findFragmentByTag(activity.getSupportFragmentManager(), tag);
    }

    public static Fragment findSlidingFragment(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return null;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return null;
        }
        // Walks the list from the end backwards and skips hidden hosts, so the last visible
        // MultiplePageHost in getFragments order is returned; null when none qualifies.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof MultiplePageHost) {
                if (!isFragmentVisible(fragment)) {
                    continue;
                }
                return fragment;
            }
        }
        return null;
    }

    /**
     * The page that takes the activity's events: the same fragment as findSlidingFragment.
     */
    public static Fragment findVisibleFragment(FragmentActivity activity) {
        return findSlidingFragment(activity);
    }

    public static Fragment findVisibleFragment(FragmentManager fragmentManager) {
        return findSlidingFragment(fragmentManager);
    }

    public static Fragment findFragmentByTag(FragmentManager fragmentManager, String tag) {
        if (fragmentManager == null || tag == null) {
            return null;
        }
        return fragmentManager.findFragmentByTag(tag);
    }

    public static void removeFragmentByTag(FragmentActivity activity, String tag) {
        if (activity == null || tag == null) {
            return;
        }
        removeFragmentByTag(activity.getSupportFragmentManager(), tag);
    }

    public static void removeFragment(FragmentManager fm, Fragment fragment) {
        if (fragment != null && fm != null) {
            fm.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
    }

    public static void removeFragmentWithAnim(FragmentManager fm, Fragment fragment, int enter, int exit) {
        if (fragment != null && fm != null) {
            fm.beginTransaction().setCustomAnimations(enter, exit)
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
    }

    public static void addFragment(FragmentManager fm, Fragment fragment, int containerId, String tag) {
        if (fragment != null && fm != null) {
            // Returning early avoids adding an already-added fragment, which the fragment library
            // rejects; the tag lets findFragmentByTag locate it later.
            if (fragment.isAdded()) {
                return;
            }
            fm.beginTransaction()
                    .add(containerId, fragment, tag)
                    .commitAllowingStateLoss();
        }
    }

    public static void addFragmentWithAnim(FragmentManager fm, Fragment fragment, int containerId, String tag, int enter, int exit) {
        if (fragment != null && fm != null) {
            if (fragment.isAdded()) {
                return;
            }
            fm.beginTransaction().setCustomAnimations(enter, exit)
                    .add(containerId, fragment, tag)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * A null manager or tag makes the lookup return null, and removeFragment then starts no
     * transaction.
     */
    public static void removeFragmentByTag(FragmentManager fm, String tag) {
        Fragment fragment = findFragmentByTag(fm, tag);
        removeFragment(fm, fragment);
    }

    private static boolean isFragmentVisible(Fragment fragment) {
        // getUserVisibleHint can be false for a fragment that is added and shown, so a page that
        // is not the current one is not counted.
        return fragment != null && fragment.isVisible() && fragment.getUserVisibleHint();
    }

    /**
     * True for a null manager and when zero or one MultiplePageHost is visible; for example, two
     * visible hosts make num 2 and the result false.
     */
    public static boolean isOnlySlidingFragmentVisible(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return true;
        }
        int num = 0;
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f instanceof MultiplePageHost) {
                    if (isFragmentVisible(f)) {
                        num++;
                    }
                }
            }
        }
        return num <= 1;
    }
}
