/*
 * Describes the link-based return float: wrap-content and pinned to the bottom-left, with no enter
 * animation and a left-out exit animation. Its three strings go to XSBackAppView.setAppInfo when
 * the view is created, and the enabled flag is returned as the modal setting. Equality and hash
 * use appName only.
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
 * 链接回流浮层配置
 */
public class XSBackAppFloatConfig implements FloatViewFactory {

    private boolean enabled;

    private String appName;
    private String appPackage;
    private String appUrl;

    /**
     * BackAppDialogHelper always passes true for enabled, so every config it builds is modal.
     */
    public XSBackAppFloatConfig(String appName, String appPackage, String appUrl, boolean enabled) {
        this.appName = appName;
        this.appPackage = appPackage;
        this.appUrl = appUrl;
        this.enabled = enabled;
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
        // setAppInfo stores the strings even before the views exist, and initView reapplies them
        // when both name and url are non-empty.
        return new XSBackAppView(context).setAppInfo(appName, appPackage, appUrl);
    }

    @Override
    public boolean isModal() {
        return enabled;
    }

    /**
     * Configs with the same appName, including both null, are equal whatever their package, url or
     * enabled flag. hashCode uses 0 for a null name to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        XSBackAppFloatConfig that = (XSBackAppFloatConfig) o;

        return appName != null ? appName.equals(that.appName) : that.appName == null;

    }

    @Override
    public int hashCode() {
        return appName != null ? appName.hashCode() : 0;
    }

    /**
     * 计算浮层的底部边距
     */
    private int computeBottomMargin(Context context) {
        // Uses 20dp on the custom item web page and 67dp elsewhere, the same rule as
        // BackAppFloatConfig, so the two must change together.
        if (AppManifest.getInstance().queryService(INewsWebService.class).isCustomWebForItemPage(context)) {
            return DeviceUtils2.dipToPx(20);
        } else {
            return DeviceUtils2.dipToPx(20 + 47);
        }
    }
}
