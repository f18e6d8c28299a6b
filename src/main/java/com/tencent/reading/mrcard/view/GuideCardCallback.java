/*
 * Subclassed by whoever opens a guide card popup: the three abstract members must be supplied,
 * while card filtering is optional and stays off unless overridden.
 */
package com.tencent.reading.mrcard.view;

import android.view.View;

import com.tencent.reading.model.pojo.RssCatListItem;

/**
 * 引导卡片弹窗的回调：显示完成、按钮与背景的点击，以及是否不显示某张卡片(默认都显示)
 */
public abstract class GuideCardCallback {

    public abstract void doOnShowComplete();

    public boolean shouldNotShowCard(RssCatListItem item) {
        return false;
    }

    public abstract View.OnClickListener getBtnClickListener();

    public abstract View.OnClickListener getOnBackGroundClickListener();
}
