/*
 * Implementations supply the header and anchor views, bind a report and item, give a header type,
 * and receive the list's shown, hidden and recycled callbacks.
 */
package com.tencent.reading.rss.special2.view;

import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;

/**
 * 专题页的头部视图：列表把 getHeaderView 加为表头，按专题数据填充，并在头部显示、隐藏、回收时通知它。
 */
public interface SpecialHeaderView {

    View getHeaderView();

    /**
     * 标题栏渐变动画以之为锚点的视图
     */
    View getAnimationAnchorView();

    void setData(SpecialReport report, Item item);

    int getHeaderType();

    void onViewShown();

    void onViewHidden();

    void onViewRecycled();
}
