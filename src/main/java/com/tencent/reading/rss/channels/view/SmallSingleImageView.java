/*
 * Variant of the single image view with a different layout, a left tip label and a gradient tips
 * bar that takes over from the base tip. The base constructor calls the overridden
 * getLayoutResourceId and initViews, so both extra views are found and given their heights during
 * construction. Because the two fields have no initializers, those assignments survive the rest of
 * the subclass constructor. setTips and setLeftTips send tips to the new views instead of the base
 * tip.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SmallSingleImageView extends SingleImageView {

    private ChannelSmallTipsView mLeftTipsView;

    private WideGradientTipsView mGradientTipsView;

    public void resetImageOption() {
        this.mImageView.getImageLoaderOption().override(0, 0);
    }

    public SmallSingleImageView(Context context) {
        super(context);
    }

    public SmallSingleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallSingleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutResourceId() {
        return 2131558890;
    }

    /**
     * Hidden only when there is neither text nor icon (-1). The value named topMargin becomes both
     * the left and the bottom margin, while the top and right margins stay; the margins change
     * only when the tip has margin layout params.
     */
    @Override
    public void setLeftTips(String tips, int resId, int topMargin) {
        if (this.mLeftTipsView != null) {
            if (TextUtils.isEmpty(tips) && resId == -1) {
                this.mLeftTipsView.setVisibility(View.GONE);
                return;
            }
            this.mLeftTipsView.setVisibility(View.VISIBLE);
            this.mLeftTipsView.setTextSize(2131165940);
            this.mLeftTipsView.setTextAndIcon(tips, resId, null, -1);
            ViewGroup.LayoutParams layoutParams = this.mLeftTipsView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) layoutParams;
                margin.setMargins(topMargin, margin.topMargin, margin.rightMargin, topMargin);
                this.mLeftTipsView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Shows the gradient bar unless both text and icon are absent, and gives it the image corner
     * radii last applied by configureImage, in the order top-left, top-right, bottom-left,
     * bottom-right.
     */
    @Override
    public void setTips(String tips, int resId, int leftMargin) {
        if (this.mGradientTipsView != null) {
            if (TextUtils.isEmpty(tips) && resId == -1) {
                this.mGradientTipsView.setVisibility(View.GONE);
                return;
            }
            this.mGradientTipsView.setVisibility(View.VISIBLE);
            this.mGradientTipsView.setRadius(this.mRadiusTopLeft, this.mRadiusTopRight, this.mRadiusBottomLeft, this.mRadiusBottomRight);
            this.mGradientTipsView.setTipsTextSize(2131165622);
            this.mGradientTipsView.setTips(tips, resId, leftMargin);
        }
    }

    /**
     * Both heights are read once, from initViews during construction; a subclass can override them
     * to change the heights.
     */
    protected int getLeftTipsHeight() {
        return getContext().getResources().getDimensionPixelOffset(2131166308);
    }

    protected int getTipsHeight() {
        return getContext().getResources().getDimensionPixelOffset(2131165800);
    }

    /**
     * Calls super first so the layout is inflated before the two extra views are looked up.
     */
    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        this.mGradientTipsView = (WideGradientTipsView) findViewById(2131364525);
        ViewGroup.LayoutParams tipsParams = this.mGradientTipsView.getLayoutParams();
        tipsParams.height = getTipsHeight();
        this.mGradientTipsView.setLayoutParams(tipsParams);
        this.mLeftTipsView = (ChannelSmallTipsView) findViewById(2131364524);
        ViewGroup.LayoutParams params = this.mLeftTipsView.getLayoutParams();
        params.height = getLeftTipsHeight();
        this.mLeftTipsView.setLayoutParams(params);
    }
}
