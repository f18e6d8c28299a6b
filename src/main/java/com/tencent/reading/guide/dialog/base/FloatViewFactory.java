/*
 * Supplies what is needed to place one kind of floating view: its enter and exit animations, its
 * layout params, the view itself and whether it is modal.
 */
package com.tencent.reading.guide.dialog.base;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.FrameLayout;

public interface FloatViewFactory {
    Animation createEnterAnimation(Context context);
    Animation createExitAnimation(Context context);
    FrameLayout.LayoutParams createLayoutParams(Context context);
    BaseFloatView createView(Context context);
    boolean isModal();
}
