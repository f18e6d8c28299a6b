/*
 * Enlarges or resets a view's touchable area by installing a TouchDelegate on its parent. The
 * delegate is built from the view's hit rectangle plus per-side pixel margins.
 */
package com.tencent.reading.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Android针对View扩大其可触摸范围
 */
public class TouchAreaUtils {

    public static void expandTouchAreaByDimen(final View view, final int dimenId) {
        // The same dimension, converted to pixels, is added on all four sides.
        int px = view.getResources().getDimensionPixelSize(dimenId);
        expandTouchArea(view, px, px, px, px);
    }

    public static void expandTouchArea(final View view, final int top, final int bottom, final int left, final int right) {
        // The rectangle is computed when the posted runnable runs, from the view's hit rect at
        // that moment.
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                // Example: a hit rect with top 100 and bottom 160, expanded by 20 on each of those
                // sides, spans 80 to 180.
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                // A parent holds one TouchDelegate, so this replaces any delegate set earlier for
                // a sibling. Parents that are not Views are skipped.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * 恢复(是指view没有设置TouchDelegate前)
     */
    public static void clearTouchArea(final View view) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                // An empty rectangle matches no touches, so the view is left with only its own
                // bounds.
                bounds.setEmpty();
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }
}
