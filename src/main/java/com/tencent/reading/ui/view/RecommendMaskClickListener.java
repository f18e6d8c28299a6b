/*
 * Hides the recommend mask with GONE, so it also drops out of layout, whatever part of it was
 * clicked.
 */
package com.tencent.reading.ui.view;

import android.view.View;

/**
 * 推荐关注引导蒙层的点击：点任意处关掉蒙层。
 */
class RecommendMaskClickListener implements View.OnClickListener {

    private final FocusRecommendMaskView maskView;

    RecommendMaskClickListener(FocusRecommendMaskView maskView) {
        this.maskView = maskView;
    }

    @Override
    public void onClick(View v) {
        maskView.setVisibility(View.GONE);
    }
}
