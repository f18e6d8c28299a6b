/*
 * Describes the count-based return float: a non-modal, wrap-content view pinned to the
 * bottom-left, with no enter animation and a left-out exit animation. The scene and exposure
 * seconds are passed on to BackAppView when the view is created. Configs compare equal by scene
 * alone.
 */
package com.tencent.reading.guide.dialog.backapp;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.guide.dialog.base.BaseFloatView;
import com.tencent.reading.guide.dialog.base.FloatViewFactory;
import com.tencent.reading.kbcontext.feeds.detail.INewsWebService;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * 回流浮层配置
 */
public class BackAppFloatConfig implements FloatViewFactory {

    private int scene;
    private int exposureSeconds;

    public BackAppFloatConfig(int scene, int exposureSeconds) {
        this.scene = scene;
        this.exposureSeconds = exposureSeconds;
    }

    @Override
    public Animation createEnterAnimation(Context context) {
        return null;
    }

    @Override
    public Animation createExitAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.left_out);
    }

    @Override
    public FrameLayout.LayoutParams createLayoutParams(Context context) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        layoutParams.bottomMargin = computeBottomMargin(context);
        return layoutParams;
    }

    @Override
    public BaseFloatView createView(Context context) {
        // setScene stores both values even before the icon view is inflated, and initView
        // reapplies them later.
        return new BackAppView(context).setScene(scene, exposureSeconds);
    }

    @Override
    public boolean isModal() {
        return false;
    }

    /**
     * exposureSeconds is ignored here, so configs with scene 3 and exposure 5 or 10 are equal;
     * hashCode returns the scene to stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BackAppFloatConfig that = (BackAppFloatConfig) o;

        return scene == that.scene;

    }

    @Override
    public int hashCode() {
        return scene;
    }

    /**
     * 计算浮层的底部边距
     */
    private int computeBottomMargin(Context context) {
        // The margin is 20dp on the custom item web page and 67dp (20 + 47) elsewhere, converted
        // to device pixels.
        if (AppManifest.getInstance().queryService(INewsWebService.class).isCustomWebForItemPage(context)) {
            return DeviceUtils2.dipToPx(20);
        } else {
            return DeviceUtils2.dipToPx(20 + 47);
        }
    }
}
