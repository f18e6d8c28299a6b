/*
 * Builds the back-app float as a BackAppView set up with a scene type and an exposure time. It
 * pins the float bottom-left with wrap-content size, gives it no enter animation and loads an exit
 * animation for it. Its float is never persistent. Factories compare equal by type alone, so two
 * factories with the same type but different exposure times count as the same.
 */
package com.tencent.reading.guide.dialog.backapp;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.guide.dialog.base.BaseFloatView;
import com.tencent.reading.guide.dialog.base.FloatFactory;
import com.tencent.reading.kkcontext.feeds.detail.INewsWebService;
import com.tencent.reading.utils.MobileUtil;

public class BackAppViewFactory implements FloatFactory {

    /**
     * Scene type; it is the only field read by equals and hashCode.
     */
    private int type;
    /**
     * Passed to the view along with the type, but ignored by equals.
     */
    private int exposureTime;

    public BackAppViewFactory(int type, int exposureTime) {
        this.type = type;
        this.exposureTime = exposureTime;
    }

    @Override
    public BaseFloatView createView(Context context) {
        return new BackAppView(context).setScene(type, exposureTime);
    }

    @Override
    public FrameLayout.LayoutParams createLayoutParams(Context context) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        layoutParams.bottomMargin = getBottomMargin(context);
        return layoutParams;
    }

    private int getBottomMargin(Context context) {
        // The margin is 20dp when the news web service reports a custom web item page for this
        // context, and 67dp otherwise.
        return AppManifest.getInstance().queryService(INewsWebService.class).isCustomWebForItemPage(context) ? MobileUtil.dp2px(20) : MobileUtil.dp2px(67);
    }

    @Override
    public Animation createEnterAnimation(Context context) {
        // Returning null means this factory supplies no enter animation.
        return null;
    }

    @Override
    public Animation createExitAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.an);
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BackAppViewFactory that = (BackAppViewFactory) o;

        return type == that.type;
    }

    @Override
    public int hashCode() {
        // Hashing the type alone keeps hashCode consistent with equals, since both read only the
        // type.
        return type;
    }
}
