/*
 * Builds what a floating view needs from a Context: the view, its FrameLayout layout params, enter
 * and exit animations, and a persistence flag.
 */
package com.tencent.reading.guide.dialog.base;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.FrameLayout;

public interface FloatFactory {

    boolean isPersistent();
    BaseFloatView createView(Context context);
    FrameLayout.LayoutParams createLayoutParams(Context context);
    Animation createEnterAnimation(Context context);
    Animation createExitAnimation(Context context);
}
