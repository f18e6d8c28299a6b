/*
 * Factory for the standard welfare overlay: a modal WelfareView that spans the full width, takes
 * its content height, and sits centered at the bottom with a 54 dip margin. It enters with an
 * animation loaded from a resource and has no exit animation.
 */
package com.tencent.reading.guide.dialog.welfare;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.tencent.reading.guide.dialog.base.BaseFloatView;
import com.tencent.reading.guide.dialog.base.FloatViewFactory;
import com.tencent.reading.guide.dialog.welfare.view.WelfareView;
import com.tencent.reading.utils.DeviceUtils2;

public class WelfareFloatFactory implements FloatViewFactory {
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
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // The 54 is in dip and dipToPx turns it into pixels.
        lp.bottomMargin = DeviceUtils2.dipToPx(54);
        return lp;
    }

    @Override
    public BaseFloatView createView(Context context) {
        return new WelfareView(context);
    }

    @Override
    public boolean isModal() {
        return true;
    }
}
