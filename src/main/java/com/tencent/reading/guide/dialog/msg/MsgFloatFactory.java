/*
 * Factory for the message reminder overlay. It builds a non-modal MsgView, loads its enter
 * animation from a resource, supplies no exit animation, and lays the view out at its content
 * size, centered horizontally at the bottom.
 */
package com.tencent.reading.guide.dialog.msg;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.tencent.reading.guide.dialog.base.BaseFloatView;
import com.tencent.reading.guide.dialog.base.FloatViewFactory;
import com.tencent.reading.guide.dialog.msg.view.MsgView;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * 消息提醒浮层工厂
 */
class MsgFloatFactory implements FloatViewFactory {
    /**
     * Kept across calls; the margin is read from resources only when this is zero, otherwise the
     * stored value is used as is.
     */
    private static int cachedBottomMargin = 50;

    @Override
    public Animation createEnterAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, 2130772073);
    }

    @Override
    public Animation createExitAnimation(Context context) {
        return null;
    }

    @Override
    public FrameLayout.LayoutParams createLayoutParams(Context context) {
        if (cachedBottomMargin == 0) {
            Resources resources = context.getResources();
            cachedBottomMargin = resources.getDimensionPixelOffset(2131166549);
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // The stored value goes through dipToPx, so the initial 50 becomes a 50 dip margin in
        // pixels.
        lp.bottomMargin = DeviceUtils2.dipToPx(cachedBottomMargin);
        return lp;
    }

    @Override
    public BaseFloatView createView(Context context) {
        return new MsgView(context);
    }

    @Override
    public boolean isModal() {
        return false;
    }
}
