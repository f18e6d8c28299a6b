/*
 * Callbacks a recommend-card host supplies: notified when showing completes, asked whether to skip
 * an item, and providing background and button click listeners.
 */
package com.tencent.reading.mrcard.view;

import android.view.View;

import com.tencent.reading.model.pojo.RssCatListItem;

public interface RecommendCardCallback {

    void doOnShowComplete();

    /**
     * 是否不该显示
     */
    boolean shouldNotShowCard(RssCatListItem item);

    /**
     * 得到背景的监听器
     */
    View.OnClickListener getOnBackGroundClickListener();

    /**
     * 得到按钮的监听器
     */
    View.OnClickListener getBtnClickListener();
}
