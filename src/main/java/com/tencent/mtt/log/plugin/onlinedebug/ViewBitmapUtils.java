/*
 * Captures the window that holds a view as a small bitmap. It climbs to the topmost View ancestor,
 * draws it at its measured size into an RGB_565 bitmap, and returns a copy scaled to a quarter of
 * each side. A null or detached view gives null, and so does an error before scaling.
 */
package com.tencent.mtt.log.plugin.onlinedebug;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewParent;

import com.tencent.mtt.log.internal.logging.LogFacade;

class ViewBitmapUtils {

    /**
     * 截屏，返回根view缩小到1/4的bitmap
     */
    static Bitmap captureView(View view) {

        if (view == null) {
            return null;
        }

        Bitmap result = null;

        View root = findRootView(view);

        if (root == null) {
            return null;
        }

        try {
            int width = root.getMeasuredWidth();
            int height = root.getMeasuredHeight();
            // RGB_565 uses 2 bytes per pixel and has no alpha; a measured width or height of 0
            // makes createBitmap throw, which the catch below logs.
            Bitmap temp = Bitmap.createBitmap(width, height,
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(temp);
            root.draw(canvas);

            // Integer division: a 1080x1920 root gives 270x480, while a side under 4 pixels
            // becomes 0 and the scaling throws.
            result = Bitmap.createScaledBitmap(temp, width / 4, height / 4,
                    false);

            // Only the scaled copy is returned, so the full-size bitmap is released here.
            temp.recycle();
        } catch (Throwable tr) {
            LogFacade.error("LOGSDK_ViewUtils", tr);
        }

        return result;
    }

    // 查找根view，先找其父view是否是其它view，是的话再往上，直到找到根view
    private static View findRootView(View view) {

        if (view == null) {
            return null;
        }

        View root = null;

        ViewParent parent = view.getParent();

        if (parent == null) {
            return null;
        }

        if (!(parent instanceof View)) {
            // A direct parent that is not a View, such as the window's view root, makes the view
            // itself the root.
            return view;
        }

        // Walks up while the parent is a View and returns the last ancestor whose own parent is
        // not a View.
        while (parent instanceof View) {

            ViewParent go = parent.getParent();

            if (go instanceof View) {
                parent = go;
                continue;
            } else {
                root = (View) parent;
                break;
            }
        }

        return root;
    }
}
