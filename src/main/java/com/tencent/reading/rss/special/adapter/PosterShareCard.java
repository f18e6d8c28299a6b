package com.tencent.reading.rss.special.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.widget.NoScrollRecyclerView;

/**
 * Poster-style card whose content is a non-scrolling vertical list of the share data.
 */
public class PosterShareCard extends ShareCardBase {
    @Override
    public int getViewType() {
        return 2131755619;
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        NoScrollRecyclerView noScrollRecyclerView = new NoScrollRecyclerView(parent.getContext());
        noScrollRecyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        // Only the item's own type decides here. An item whose related special is of poster type
        // still gets the header list, unlike in the base frame.
        CardAdapter posterAdapter = isPosterItem((Item) this.shareData.newsItem) ? new TopIndexAdapter(parent.getContext()) : new ZhuantiHeaderAdapter(parent.getContext());
        noScrollRecyclerView.setAdapter(posterAdapter);
        posterAdapter.setShareData(this.shareData);
        return noScrollRecyclerView;
    }

    @Override
    public String getTitle() {
        return "newhot_poster";
    }

    @Override
    public String getDescription() {
        return "海报分享";
    }
}
