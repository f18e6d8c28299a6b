/*
 * Pull header that turns how far the header is pulled into an animation percentage, starting at
 * four fifths of PullHeadView.refreshHeight and reaching 1 at the full height. Shared size
 * constants are computed once from the screen's scale density when the class loads.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.tencent.common.manifest.AppManifest;
import com.tencent.lib.skin.attr.CustomAttr;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.utils.AppGlobals;

public abstract class AbstractRotationPullHeader extends AbsPullHeaderAnimationView {
    public static int RADAR_RADIUS;
    protected static final int extendWidth;
    protected static final int srcHeight;
    protected static final int srcWidth;
    protected static final int viewPortL;
    protected int mRollHeight;
    protected float rateStep;

    public AbstractRotationPullHeader(Context context) {
        super(context);
    }

    public AbstractRotationPullHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AbstractRotationPullHeader(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void applyTheme() {
    }

    @Override
    public void applyThemeForRoseSildeShowMode() {
    }

    static {
        // The cast applies to the density alone, so it is truncated first: a density of 2.75 gives
        // 2 * 116 / 2 = 116.
        srcWidth = (int) AppManifest.getInstance().queryService(IApplicationProxy.class).getScaleDensity() * 116 / 2;
        srcHeight = (int) AppManifest.getInstance().queryService(IApplicationProxy.class).getScaleDensity() * 52 / 2;
        viewPortL = srcHeight;
        // extendWidth is srcWidth plus srcHeight, because viewPortL equals srcHeight.
        extendWidth = srcWidth + viewPortL;
        RADAR_RADIUS = (int) AppGlobals.getApplication().getResources().getDimension(2131165531);
    }

    @Override
    public int getStartAnimationHeight() {
        return (PullHeadView.refreshHeight * 4) / 5;
    }

    @Override
    public void initData() {
        this.mRollHeight = getStartAnimationHeight();
        // Example: a refreshHeight of 100 gives mRollHeight 80 and rateStep 1/20 = 0.05.
        this.rateStep = 1.0f / (PullHeadView.refreshHeight - this.mRollHeight);
    }

    @Override
    public void initView(ViewGroup.LayoutParams layoutParams, CustomAttr.CustomAttrHandler customAttrHandler) {
        super.initView(layoutParams, customAttrHandler);
        // initData runs after super.initView has created the timer and set the layout params.
        initData();
    }

    @Override
    public void setHeaderHeight(int i) {
        // While refreshing, the radar timer drives the percentage, so pulling is ignored; with the
        // numbers above, a height of 90 gives (90 - 80) * 0.05 = 0.5, 60 gives 0, and 130 is
        // clamped to 1.
        if (!this.isRefreshing) {
            setPercentage(Math.min(1.0f, Math.max(0, i - this.mRollHeight) * this.rateStep));
        }
    }
}
