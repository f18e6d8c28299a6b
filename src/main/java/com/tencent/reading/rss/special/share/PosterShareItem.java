/*
 * Builds a poster share card whose content is a non-scrolling vertical RecyclerView filled from
 * the share data. A zhuanti item gets a big-image card adapter; any other item gets a hotspot card
 * adapter.
 */
package com.tencent.reading.rss.special.share;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.widget.NoScrollRecyclerView;

public class PosterShareItem extends SpecialSharePosterCard {
    @Override // com.tencent.reading.rss.special.share.SpecialSharePosterCard
    protected View createContentView(ViewGroup parent) {
        RecyclerView recyclerView = new NoScrollRecyclerView(parent.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        // Reads shareData directly, so it must be set before the content view is created; newsItem
        // is cast to Item.
        SpecialCardAdapter adapter = isZhuantiItem((Item) this.shareData.newsItem) ? new BigImageCardAdapter(parent.getContext()) : new HotspotCardAdapter(parent.getContext());
        recyclerView.setAdapter(adapter);
        // The share data is handed to the adapter after the adapter is attached to the
        // RecyclerView.
        adapter.setShareData(this.shareData);
        return recyclerView;
    }

    @Override // com.tencent.reading.rss.special.share.SpecialSharePosterCard
    public int getLayoutId() {
        return R.mipmap.icon_picshare81;
    }

    @Override // com.tencent.reading.rss.special.share.SpecialSharePosterCard
    public String getTitle() {
        return "newhot_poster";
    }

    @Override // com.tencent.reading.rss.special.share.SpecialSharePosterCard
    public String getId() {
        return "海报分享";
    }
}
