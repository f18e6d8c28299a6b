/*
 * Routes activity-level key, touch, back and window-focus events to the fragment that
 * FragmentUtils.findSlidingFragment picks, but only when that fragment is a MultiplePageHost. Each
 * boolean method returns false for a null activity or for a fragment of any other type, and the
 * calling activity reads false as not handled. Key and touch routing use small int type codes to
 * choose which MultiplePageHost handler to call, and any unknown code also gives false. Lookups go
 * through the activity's support fragment manager, except for window focus, which passes the
 * activity itself.
 */
package com.tencent.thinker.basecomponent.widget.multiple;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class FragmentEventHelper {
    /**
     * Nothing is returned. A null activity or a non-MultiplePageHost fragment just ends the call.
     */
    public static void notifyWindowFocusChanged(FragmentActivity activity, boolean hasFocus) {
        if (activity != null) {
            Fragment fragment = FragmentUtils.findSlidingFragment(activity);
            if ((fragment instanceof MultiplePageHost)) {
                ((MultiplePageHost) fragment).onWindowFocusChanged(hasFocus);
            }
        }
    }

    private static boolean consumesBackPressed(Fragment fragment) {
        // instanceof is false for null, so an activity with no sliding fragment gets false here
        // rather than a NullPointerException.
        if (fragment instanceof MultiplePageHost) {
            return ((MultiplePageHost) fragment).consumeActivityBackPressed();
        }
        return false;
    }

    // type: 0 = key down, 1 = key up, 2 = long press, 3 = multiple
    private static boolean dispatchKeyToFragment(Fragment fragment, int keyCode, int multipleValue, KeyEvent event, int type) {
        // multipleValue reaches only onKeyMultiple, and callers pass -1 for the other types.
        // Example: type 3 with multipleValue 2 calls onKeyMultiple(keyCode, 2, event).
        if (fragment instanceof MultiplePageHost) {
            switch (type) {
                case 0:
                    return ((MultiplePageHost) fragment).onKeyDown(keyCode, event);
                case 1:
                    return ((MultiplePageHost) fragment).onKeyUp(keyCode, event);
                case 2:
                    return ((MultiplePageHost) fragment).onKeyLongPress(keyCode, event);
                case 3:
                    return ((MultiplePageHost) fragment).onKeyMultiple(keyCode, multipleValue, event);
                default:
                    return false;
            }
        }
        return false;
    }

    private static boolean dispatchKeyEventToFragment(Fragment fragment, KeyEvent event) {
        if (fragment instanceof MultiplePageHost) {
            return ((MultiplePageHost) fragment).dispatchKeyEvent(event);
        }
        return false;
    }

    // type: 0 = dispatchTouchEvent, 1 = onTouchEvent
    private static boolean dispatchTouchToFragment(Fragment fragment, MotionEvent event, int type) {
        // As with keys, a null or non-MultiplePageHost fragment reports the touch as unhandled, so
        // the activity falls back to super.
        if (fragment instanceof MultiplePageHost) {
            switch (type) {
                case 0:
                    return ((MultiplePageHost) fragment).dispatchTouchEvent(event);
                case 1:
                    return ((MultiplePageHost) fragment).onTouchEvent(event);
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * && short-circuits, so a null activity returns false before getSupportFragmentManager is
     * called.
     */
    public static boolean activityConsumesBackPressed(FragmentActivity activity) {
        return activity != null && consumesBackPressed(FragmentUtils.findSlidingFragment(activity.getSupportFragmentManager()));
    }

    public static boolean dispatchKeyToActivity(FragmentActivity activity, int keyCode, int multipleValue, KeyEvent keyEvent, int type) {
        return activity != null && dispatchKeyToFragment(FragmentUtils.findSlidingFragment(activity.getSupportFragmentManager()), keyCode, multipleValue, keyEvent, type);
    }

    public static boolean dispatchKeyEventToActivity(FragmentActivity activity, KeyEvent keyEvent) {
        return activity != null && dispatchKeyEventToFragment(FragmentUtils.findSlidingFragment(activity.getSupportFragmentManager()), keyEvent);
    }

    public static boolean dispatchTouchToActivity(FragmentActivity activity, MotionEvent event, int type) {
        return activity != null && dispatchTouchToFragment(FragmentUtils.findSlidingFragment(activity.getSupportFragmentManager()), event, type);
    }

    @interface TouchEventType {}

    @interface KeyEventType {}
}
