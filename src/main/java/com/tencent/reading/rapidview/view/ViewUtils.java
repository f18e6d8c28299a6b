package com.tencent.reading.rapidview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewParent;

import com.tencent.thinker.framework.base.ActivityStackManager;

/**
 * View checks the dynamic layouts' visibility tracker makes before it measures how much of a view
 * shows.
 */
public class ViewUtils {

    /**
     * Whether the view and every parent up to (and including) the given ancestor are visible. A
     * view that is not under the ancestor counts as hidden.
     */
    public static boolean isAncestorVisible(View view, View ancestor) {
        View current = view;
        while (current != null) {
            if (current.getVisibility() != View.VISIBLE) {
                return false;
            }
            if (current == ancestor) {
                return true;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return false;
    }

    /**
     * Whether the view belongs to the activity on top of the stack.
     */
    public static boolean isInCurrentActivity(View view) {
        if (view == null) {
            return false;
        }
        Activity current = ActivityStackManager.getCurrentActivity();
        return current != null && current == activityOf(view.getContext());
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
