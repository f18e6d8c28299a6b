/*
 * Builds a float that returns the user to a source app, as an XSBackAppView carrying that app's
 * name, package and URL. It places the float bottom-left with a margin that depends on the page.
 * The float has no enter animation and is hidden with a loaded exit animation. Whether it persists
 * comes from the constructor flag. Equality and hash use only the back name, so factories for the
 * same app name count as one even if their package, URL or persistence differ.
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

/**
 * 返回来源 app 按钮的工厂
 */

public class XSBackAppViewFactory implements FloatFactory {

    private String backName;
    private String backPkg;
    private String backUrl;
    /**
     * Reported unchanged by isPersistent and left out of equals.
     */
    private boolean persistent;

    public XSBackAppViewFactory(String backName, String backPkg, String backUrl, boolean persistent) {
        this.backName = backName;
        this.backPkg = backPkg;
        this.backUrl = backUrl;
        this.persistent = persistent;
    }

    @Override
    public BaseFloatView createView(Context context) {
        // setAppInfo runs before the view is inflated; XSBackAppView applies the label once its
        // layout exists.
        return new XSBackAppView(context).setAppInfo(backName, backPkg, backUrl);
    }

    @Override
    public FrameLayout.LayoutParams createLayoutParams(Context context) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        layoutParams.bottomMargin = getBottomMargin(context);
        return layoutParams;
    }

    private int getBottomMargin(Context context) {
        // The margin is 20dp on a custom web item page as reported by INewsWebService, and 67dp
        // otherwise.
        return AppManifest.getInstance().queryService(INewsWebService.class).isCustomWebForItemPage(context) ? MobileUtil.dp2px(20) : MobileUtil.dp2px(67);
    }

    @Override
    public Animation createEnterAnimation(Context context) {
        // Null means this factory supplies no enter animation.
        return null;
    }

    @Override
    public Animation createExitAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.an);
    }

    @Override
    public boolean isPersistent() {
        return persistent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        XSBackAppViewFactory that = (XSBackAppViewFactory) o;

        // Two null names compare equal, while a null name and a non-null name do not.
        return backName != null ? backName.equals(that.backName)
                : that.backName == null;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // A null name hashes to 0, which matches equals treating two null names as equal. For a
        // name "a", the result is 31*0 + "a".hashCode(), which is just the name's own hash.
        result = 31 * result + (backName != null ? backName.hashCode() : 0);
        return result;
    }
}
