/*
 * Adds nothing to GridLayoutManager; it only passes the context and column count to the parent,
 * giving the grid its own type.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;

import com.tencent.reading.support.v7.widget.GridLayoutManager;

/**
 * 微博样式卡片里多图宫格的布局：按给定列数竖排
 */
public class WeiboStyleGridLayoutManager extends GridLayoutManager {

    public WeiboStyleGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
