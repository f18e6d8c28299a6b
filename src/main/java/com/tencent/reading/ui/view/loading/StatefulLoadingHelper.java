/*
 * Builds a StatefulLoadingView, hidden at first, whose empty state shows a CommonEmptyAndErrorView
 * with an icon and a tip, and adds it to the given container. The tip text and color are stored,
 * and they are also pushed into the live empty view while that view is still a
 * CommonEmptyAndErrorView.
 */
package com.tencent.reading.ui.view.loading;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.ui.componment.CommonEmptyAndErrorView;
import com.tencent.reading.ui.componment.StatefulLoadingView;

public class StatefulLoadingHelper {
    private final Context context;
    public StatefulLoadingView loadingView;
    private int tipsColor;
    private CharSequence tips;

    public StatefulLoadingHelper(Context context, ViewGroup viewGroup) {
        this.context = context;
        // The default tip has to be set before createLoadingView, because setupEmptyView reads
        // this.tips.
        this.tips = context.getString(2131755236);
        createLoadingView();
        viewGroup.addView(this.loadingView);
    }

    private void createLoadingView() {
        this.loadingView = new StatefulLoadingView(this.context);
        this.loadingView.setNeedLoadingDelay(false);
        // GONE: the view takes no space until a state is shown.
        this.loadingView.setVisibility(View.GONE);
        setupEmptyView();
    }

    private void setupEmptyView() {
        CommonEmptyAndErrorView commonEmptyAndErrorView = new CommonEmptyAndErrorView(this.context);
        commonEmptyAndErrorView.setId(2131362639);
        commonEmptyAndErrorView.setIconRes(2131230883);
        commonEmptyAndErrorView.setTips(this.tips);
        commonEmptyAndErrorView.setShowBigWord(false);
        // At construction tipsColor is still 0, so the view keeps its default color; 0 means leave
        // the color unchanged.
        int i = this.tipsColor;
        if (i != 0) {
            commonEmptyAndErrorView.setTipsColor(i);
        }
        ((StatefulLoadingView.BaseStatus) this.loadingView.getEmptyStatus()).setView(commonEmptyAndErrorView);
    }

    /**
     * Updates the stored tip and the visible view. The instanceof check leaves alone an empty view
     * that has been replaced with another type.
     */
    public void setTips2(CharSequence charSequence) {
        this.tips = charSequence;
        View view = this.loadingView.getEmptyStatus().getView();
        if (view instanceof CommonEmptyAndErrorView) {
            ((CommonEmptyAndErrorView) view).setTips(charSequence);
        }
    }

    /**
     * Same path as setTips2, applied to the tip color.
     */
    public void setTipsColor2(int i) {
        this.tipsColor = i;
        View view = this.loadingView.getEmptyStatus().getView();
        if (view instanceof CommonEmptyAndErrorView) {
            ((CommonEmptyAndErrorView) view).setTipsColor(i);
        }
    }
}
