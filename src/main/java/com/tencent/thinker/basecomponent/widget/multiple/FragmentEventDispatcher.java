/*
 * Forwards activity-level input events to the fragment that FragmentUtils.findVisibleFragment
 * returns, when that fragment implements FragmentEventListener. Each public method finds the
 * visible fragment through the activity, then a private overload casts it and calls the matching
 * listener method, with an int type code choosing among touch or key callbacks. A dispatch returns
 * false when the activity is null, no fragment is found, the fragment is not a listener, or the
 * type code is unknown, so the caller can fall back to its own handling.
 */
package com.tencent.thinker.basecomponent.widget.multiple;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 将Activity收到的事件分发给当前可见的Fragment
 */
public class FragmentEventDispatcher {

    /**
     * Type codes for dispatchTouchEvent: DISPATCH goes to the listener's dispatchTouchEvent and
     * TOUCH to its onTouchEvent.
     */
    public static final int DISPATCH_EVENT_TYPE_DISPATCH = 0;
    public static final int DISPATCH_EVENT_TYPE_TOUCH = 1;

    /**
     * Type codes for dispatchKeyAction; they reuse the values 0 and 1 from the touch codes, so
     * each set is only meaningful with its own method.
     */
    public static final int DISPATCH_EVENT_TYPE_KEY_DOWN = 0;
    public static final int DISPATCH_EVENT_TYPE_KEY_UP = 1;
    public static final int DISPATCH_EVENT_TYPE_KEY_LONG_PRESS = 2;
    public static final int DISPATCH_EVENT_TYPE_KEY_MULTIPLE = 3;


    public static boolean dispatchBackPressed(FragmentActivity activity) {
        if (activity != null) {
            Fragment visibleFragment = FragmentUtils.findVisibleFragment(activity.getSupportFragmentManager());
            return dispatchBackPressed(visibleFragment);
        }
        return false;
    }

    private static boolean dispatchBackPressed(Fragment f) {
        // instanceof is false for null, so a missing visible fragment gives false without a
        // separate null check.
        return ((f instanceof FragmentEventListener) && ((FragmentEventListener) f).consumeActivityBackPressed());
    }


    public static boolean dispatchTouchEvent(FragmentActivity activity, MotionEvent e, int type) {
        if (activity != null) {
            Fragment visibleFragment = FragmentUtils.findVisibleFragment(activity.getSupportFragmentManager());
            return dispatchTouchEvent(visibleFragment, e, type);
        }
        return false;
    }

    private static boolean dispatchTouchEvent(Fragment fragment, MotionEvent e, int type) {
        if (fragment instanceof FragmentEventListener) {
            // Any type other than 0 or 1 falls through to false and leaves the event unhandled.
            if (type == DISPATCH_EVENT_TYPE_DISPATCH) {
                return ((FragmentEventListener) fragment).dispatchTouchEvent(e);
            } else if (type == DISPATCH_EVENT_TYPE_TOUCH) {
                return ((FragmentEventListener) fragment).onTouchEvent(e);
            }
        }
        return false;
    }

    public static boolean dispatchKeyEvent(FragmentActivity activity, KeyEvent event) {
        if (activity != null) {
            Fragment visibleFragment = FragmentUtils.findVisibleFragment(activity.getSupportFragmentManager());
            return dispatchKeyEvent(visibleFragment, event);
        }
        return false;
    }

    private static boolean dispatchKeyEvent(Fragment fragment, KeyEvent event) {
        if ((fragment instanceof FragmentEventListener) &&
                ((FragmentEventListener) fragment).dispatchKeyEvent(event)) {
            return true;
        }
        return false;
    }


    /**
     * repeatCount is used only for KEY_MULTIPLE: type 3 calls onKeyMultiple(keyCode, repeatCount,
     * event), while types 0 to 2 ignore it.
     */
    public static boolean dispatchKeyAction(FragmentActivity activity, int keyCode, int repeatCount, KeyEvent event, int type) {
        if (activity != null) {
            Fragment visibleFragment = FragmentUtils.findVisibleFragment(activity.getSupportFragmentManager());
            return dispatchKeyAction(visibleFragment, keyCode, repeatCount, event, type);
        }
        return false;
    }

    private static boolean dispatchKeyAction(Fragment fragment, int keyCode, int repeatCount, KeyEvent event, int type) {
        if (fragment instanceof FragmentEventListener) {
            if (type == DISPATCH_EVENT_TYPE_KEY_DOWN) {
                return ((FragmentEventListener) fragment).onKeyDown(keyCode, event);
            } else if (type == DISPATCH_EVENT_TYPE_KEY_UP) {
                return ((FragmentEventListener) fragment).onKeyUp(keyCode, event);
            } else if (type == DISPATCH_EVENT_TYPE_KEY_LONG_PRESS) {
                return ((FragmentEventListener) fragment).onKeyLongPress(keyCode, event);
            } else if (type == DISPATCH_EVENT_TYPE_KEY_MULTIPLE) {
                return ((FragmentEventListener) fragment).onKeyMultiple(keyCode, repeatCount, event);
            }
        }
        return false;
    }

    public static void dispatchWindowFocusChanged(FragmentActivity activity, boolean hasFocus) {
        if (activity != null) {
            // Passes the activity itself to FragmentUtils, not its support FragmentManager as the
            // other methods do, and returns nothing because the focus change is only reported.
            Fragment visibleFragment = FragmentUtils.findVisibleFragment(activity);
            if (visibleFragment instanceof FragmentEventListener) {
                ((FragmentEventListener) visibleFragment).onWindowFocusChanged(hasFocus);
            }
        }
    }
}
