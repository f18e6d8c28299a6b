/*
 * Renders a subscribe control's three states as a text label plus an optional icon. Each
 * show*State override first calls resetStateView, then sets the label, its color and the icon's
 * visibility. The mutual-follow state always hides the icon, while the followed and follow states
 * show a state-specific drawable only when showIcon is true. Label colors come from setTextColor
 * and stay 0 until it is called.
 */
package com.tencent.reading.ui.view.subscribe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.R;

public class SubscribeTextImgView extends BaseAbsSubscribeView {
    protected ImageView iconView;
    private int normalTextColor;
    protected TextView statusText;
    private int followTextColor;
    private boolean showIcon = true;

    public SubscribeTextImgView(Context context) {
        this(context, null);
    }

    public SubscribeTextImgView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    public SubscribeTextImgView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * The first color is used for the followed and mutual labels, the second only for the follow
     * label.
     */
    public void setTextColor(int i, int i2) {
        this.normalTextColor = i;
        this.followTextColor = i2;
    }

    @Override
    protected void showMutualFollowState() {
        resetStateView();
        this.statusText.setText("互相关注");
        this.statusText.setTextColor(this.normalTextColor);
        // 8 is View.GONE, so the icon takes no space in this state whatever showIcon holds.
        this.iconView.setVisibility(8);
    }

    @Override
    protected void showFollowedState() {
        resetStateView();
        this.statusText.setText("已关注");
        this.statusText.setTextColor(this.normalTextColor);
        if (this.showIcon) {
            this.iconView.setVisibility(0);
            this.iconView.setImageResource(R.drawable.rss_weibo_yiguanzhu_normal);
            return;
        }
        this.iconView.setVisibility(8);
    }

    @Override
    protected void showFollowState() {
        resetStateView();
        this.statusText.setText("关注");
        this.statusText.setTextColor(this.followTextColor);
        if (this.showIcon) {
            this.iconView.setVisibility(0);
            this.iconView.setImageResource(R.drawable.rss_weibo_guanzhu_normal);
            return;
        }
        this.iconView.setVisibility(8);
    }
}
