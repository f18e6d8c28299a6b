/*
 * Visibility helpers for views: one walks the parent chain to check that a view and everything up
 * to a given ancestor are visible, and the other checks whether a view belongs to the activity
 * currently on top of the stack.
 */
package com.tencent.reading.rapidview.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import com.tencent.reading.module.comment.viewpool.ProxyActivity;
import com.tencent.reading.utils.skin.ActivityStack;

public class ViewUtils {
    // True if every view from the given one up to the ancestor is visible.
    public static boolean isAncestorVisible(View view, View ancestor) {
        if (view == null || view.getVisibility() != View.VISIBLE || ancestor == null) {
            return false;
        }
        View found = view;
        while (true) {
            if (found.getVisibility() != View.VISIBLE) {
                return false;
            }
            if (found == ancestor) {
                return true;
            }
            // Reaching a parent that is not a View, such as the window root, means the ancestor
            // was never met, so the result is false.
            ViewParent parent = found.getParent();
            if (parent == null || !(parent instanceof View)) {
                return false;
            }
            found = (View) parent;
        }
    }

    public static boolean isInTopActivity(View view) {
        if (view == null) {
            return false;
        }
        Context context = view.getContext();
        Activity top = ActivityStack.getInstance().getTopActivity();
        if (top == null || context == null) {
            return false;
        }
        // Both sides are unwrapped from ProxyActivity before the identity comparison, so a view
        // created with a proxy that wraps the top activity still counts as on top.
        if (top instanceof ProxyActivity) {
            top = (Activity) ((ProxyActivity) top).getRealContext();
        }
        if (context instanceof ProxyActivity) {
            context = (Context) ((ProxyActivity) context).getRealContext();
        }
        return context == top;
    }
}
