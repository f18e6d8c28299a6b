/*
 * Title bar variant that inflates its own layout in place of the parent TitleBar's and binds the
 * inherited title, button and container fields to it. setGradualWhite swaps between two background
 * drawables and fades an optional external view with the same alpha.
 */
package com.tencent.reading.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.mainbase.AppResources;

public class GradualTitleBar extends TitleBar {


    /**
     * Optional view whose alpha follows setGradualWhite; while it is null only the background
     * changes.
     */
    private View backView;
    private TextView btnShare;

    public GradualTitleBar(Context context) {
        super(context);
    }

    public GradualTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradualTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews(Context context) {
        // The layout is inflated into this view, replacing the parent's layout. The inherited
        // fields must be assigned before registerMarginListener() lays out the title by them.
        LayoutInflater.from(context).inflate(AppResources.LayoutRes.gradual_view_title_bar, this);
        titleTextView = (TextView) findViewById(AppResources.IdRes.text_title);
        leftBtn = (TextView) findViewById(AppResources.IdRes.btn_back);
        btnShare = (TextView) findViewById(AppResources.IdRes.btn_share);
        secondRightBtn = (TextView) findViewById(AppResources.IdRes.btn_second_right);
        tipsText = (TextView) findViewById(AppResources.IdRes.tips);
        secondContainer = (LinearLayout) findViewById(AppResources.IdRes.second_container);
        registerMarginListener();
    }

    public void setBackView(View backView) {
        this.backView = backView;
    }

    /**
     * Only an alpha of exactly 0 selects the gradient background; any other value, even 0.01,
     * switches to the translucent one, and backView gets the same alpha unchanged.
     */
    public void setGradualWhite(float alpha){
        if (0 == alpha) {
            this.setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableRes.gradient));
        } else {
            this.setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableRes.translucent_background));
        }

        if (backView != null) {
            backView.setAlpha(alpha);
        }
    }
}
