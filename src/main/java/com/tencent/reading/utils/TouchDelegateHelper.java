/*
 * Installs a TouchDelegate on a view's parent so that touches inside a chosen rectangle reach the
 * view. The expand methods take the view's hit rectangle, enlarge each side by pixels or by a
 * dimension resource converted to pixels, and set the delegate inside a runnable handed to
 * MainThreadUtils. addTouchDelegate instead installs a delegate with an empty rectangle. A View
 * holds a single touch delegate, so each call replaces any delegate set earlier on that parent,
 * including one set for a sibling.
 */
package com.tencent.reading.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class TouchDelegateHelper {
    public static void addTouchDelegate(final View view) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty rectangle contains no touch point, so this delegate forwards nothing
                // while replacing the parent's previous delegate.
                Rect bounce = new Rect();
                bounce.setEmpty();
                TouchDelegate delegate = new TouchDelegate(bounce, view);
                // Parents that are not Views, such as the view root, are skipped.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(delegate);
                }
            }
        });
    }

    /**
     * The form its callers use, with a dimension resource (not pixels) for every side.
     */
    public static void expandTouchArea(View item, int dimenRes) {
        expandTouchAreaByDimen(item, dimenRes);
    }

    public static void expandTouchAreaByDimen(View item, final int dimenRes) {
        // The resource is converted to pixels once and applied to all four sides; a 10px dimension
        // grows a 40x40 hit rect to 60x60.
        final int value = item.getResources().getDimensionPixelSize(dimenRes);
        expandTouchArea(item, value, value, value, value);
    }

    public static void expandTouchArea(final View view, final int topEx, final int bottomEx, final int leftEx, final int rightEx) {
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                // The hit rect is in the parent's coordinates, which is what a delegate installed
                // on the parent checks against.
                view.getHitRect(bounds);
                bounds.top -= topEx;
                bounds.bottom += bottomEx;
                bounds.left -= leftEx;
                bounds.right += rightEx;
                TouchDelegate delegate = new TouchDelegate(bounds, view);
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(delegate);
                }
            }
        });
    }
}
