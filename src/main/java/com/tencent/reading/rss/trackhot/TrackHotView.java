/*
 * Special-report video controller for the track-hot page that hides the title bar while in full
 * screen and shows it otherwise.
 */
package com.tencent.reading.rss.trackhot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.special2.SpecialVideoController;
import com.tencent.reading.ui.view.PullRefreshIphoneTreeView;

/**
 * 追热点展示页面
 * 负责在全屏时隐藏标题
 */
public class TrackHotView extends SpecialVideoController {
    public TrackHotView(Context mContext, ViewGroup viewGroup, PullRefreshIphoneTreeView listView, Item headItem) {
        super(mContext, viewGroup, listView, headItem);
    }

    @Override
    public void setIfFullScreen(boolean isFullScreen) {
        if (titleBar != null) {
            // INVISIBLE keeps the bar's space in the layout, so the list does not shift; a null
            // title bar is ignored.
            int v = isFullScreen ? View.INVISIBLE : View.VISIBLE;
            titleBar.setVisibility(v);
        }
    }
}
