package com.tencent.reading.rss.trackhot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.special2.SpecialVideoHelper;
import com.tencent.reading.ui.view.PullRefreshIphoneTreeView;

public class TrackHotPageView extends SpecialVideoHelper {
    public TrackHotPageView(Context context, ViewGroup container, PullRefreshIphoneTreeView treeView, Item item) {
        super(context, container, treeView, item);
    }

    @Override
    public void setIfFullScreen(boolean shouldHide) {
        // INVISIBLE, so the hidden title bar keeps its layout space. A null title bar is left
        // alone.
        if (this.titleBar != null) {
            this.titleBar.setVisibility(shouldHide ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
