/*
 * Builds the non-viola welfare float: a WelfareView that is full width, as tall as its content,
 * and centred 54 dp above the bottom edge. It enters with the c9 animation and has no exit
 * animation. isPersistent is fixed at true, unlike the viola factory, where the caller can set it.
 */
package com.tencent.reading.guide.dialog.welfare;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.guide.dialog.base.BaseFloatView;
import com.tencent.reading.guide.dialog.base.FloatFactory;
import com.tencent.reading.guide.dialog.welfare.view.WelfareView;
import com.tencent.reading.utils.MobileUtil;

//传统浮框
public class WelfareFloatViewFactory implements FloatFactory {
    @Override
    public BaseFloatView createView(Context context) {
        return new WelfareView(context);
    }

    @Override
    public FrameLayout.LayoutParams createLayoutParams(Context context) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // dp2px converts 54 dp to pixels for the screen density, so the gap keeps the same
        // physical size across densities.
        params.bottomMargin = MobileUtil.dp2px(54);
        return params;
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    @Override
    public Animation createEnterAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.c9);
    }

    @Override
    public Animation createExitAnimation(Context context) {
        return null;
    }
}
