/*
 * Factory for the viola welfare overlay: a WelfareViolaView that fills its parent and is centered,
 * entering with an animation loaded from a resource and without an exit animation. Whether it is
 * modal depends on which constructor built the factory.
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
import com.tencent.reading.guide.dialog.welfare.view.WelfareViolaView;

public class WelfareViolaFactory implements FloatViewFactory {
    /**
     * Modal unless the boolean constructor sets it to false.
     */
    private boolean modal = true;

    public WelfareViolaFactory() {
    }

    public WelfareViolaFactory(boolean modal) {
        this.modal = modal;
    }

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
        // No margins are set, so the view covers the whole of its container.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    @Override
    public BaseFloatView createView(Context context) {
        return new WelfareViolaView(context);
    }

    @Override
    public boolean isModal() {
        return modal;
    }
}
