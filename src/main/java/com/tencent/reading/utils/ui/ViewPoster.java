/*
 * Runs a runnable on a view's next animation frame, or after a 16 ms delay before Jelly Bean,
 * which lacks postOnAnimation.
 */
package com.tencent.reading.utils.ui;

import android.os.Build;
import android.view.View;

public class ViewPoster {
    public static int sdkVersion = Build.VERSION.SDK_INT;

    public static void postOnAnimationCompat(View view, Runnable runnable) {
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            view.postOnAnimation(runnable);
        } else {
            view.postDelayed(runnable, 16);
        }
    }
}
