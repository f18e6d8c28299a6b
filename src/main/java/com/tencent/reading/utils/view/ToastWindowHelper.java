package com.tencent.reading.utils.view;

import android.view.View;
import android.view.WindowManager;

/**
 * Shows a view in a toast-type window, which needs no overlay permission on the platform levels
 * where {@link com.tencent.reading.utils.DeviceUtilsHelper#shouldUseToastWindow()} is true.
 */
public class ToastWindowHelper {

    public static void showToastWindow(WindowManager windowManager, View view, WindowManager.LayoutParams params) {
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        windowManager.addView(view, params);
    }
}
