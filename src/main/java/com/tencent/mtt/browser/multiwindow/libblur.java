/*
 * Declares a native stack-blur routine that takes a Bitmap and an integer radius.
 */
package com.tencent.mtt.browser.multiwindow;

import android.graphics.Bitmap;

public class libblur {

    private static libblur instance;

    private static boolean loaded;

    public native void nativeStackBlur(Bitmap bitmap, int radius);

}
