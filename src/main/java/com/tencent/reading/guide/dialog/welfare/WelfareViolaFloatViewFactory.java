/*
 * Builds the viola welfare float: a WelfareViolaView that fills its whole container and is
 * centred. It uses the same c9 enter animation and, like the other factory, has no exit animation.
 * Its persistence flag comes from the constructor.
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
import com.tencent.reading.guide.dialog.welfare.view.WelfareViolaView;

/**
 * viola框
 */
public class WelfareViolaFloatViewFactory implements FloatFactory {

    /**
     * Defaults to true so that the no-argument constructor behaves like WelfareFloatViewFactory.
     * Within WelfareDialogHelper, only the cancelable show overload sets it.
     */
    private boolean cancelable = true;

    public WelfareViolaFloatViewFactory() {
    }

    public WelfareViolaFloatViewFactory(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public BaseFloatView createView(Context context) {
        return new WelfareViolaView(context);
    }

    @Override
    public FrameLayout.LayoutParams createLayoutParams(Context context) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    @Override
    public boolean isPersistent() {
        // cancelable maps directly to persistence, so passing false makes isPersistent return
        // false.
        return cancelable;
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
