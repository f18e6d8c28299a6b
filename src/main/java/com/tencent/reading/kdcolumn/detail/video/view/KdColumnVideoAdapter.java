/*
 * Binds each Item of a column's video list to a holder inflated from the video list item layout.
 * Each holder gets the shared jump id, list presenter and limit once, when it is created. On every
 * bind it gets the jump id again, followed by that row's item.
 */
package com.tencent.reading.kdcolumn.detail.video.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.kdcolumn.detail.video.KdColumnVideoListPresenter;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;

public class KdColumnVideoAdapter extends ItemViewBinder<Item, KdColumnVideoViewHolder> {
    private int limit;
    private String jumpId;
    private KdColumnVideoListPresenter presenter;

    public KdColumnVideoAdapter(int i, String str, KdColumnVideoListPresenter kdColumnVideoListPresenter) {
        super(R.layout.view_kd_column_video_list_item);
        this.jumpId = str;
        this.presenter = kdColumnVideoListPresenter;
    }

    @Override // com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder
    protected KdColumnVideoViewHolder createHolder(Context context, ViewGroup viewGroup, View view, Item item, int i) {
        KdColumnVideoViewHolder kdColumnVideoViewHolder = new KdColumnVideoViewHolder(view);
        kdColumnVideoViewHolder.setChlid(this.jumpId);
        kdColumnVideoViewHolder.setListPresenter(this.presenter);
        // The limit is read only here, at creation, so its value depends on whether setLimit ran
        // before this holder was made; until then it is 0.
        kdColumnVideoViewHolder.videoFunctionBar.setLimitParams(this.limit, 0);
        return kdColumnVideoViewHolder;
    }

    /**
     * Holders that already exist keep the value they were created with; only holders created after
     * this call see the new limit.
     */
    public void setLimit(int i) {
        this.limit = i;
    }

    @Override // com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder
    protected void bindHolder(Context context, ViewGroup viewGroup, KdColumnVideoViewHolder kdColumnVideoViewHolder, Item item, int i) {
        // A null holder is skipped; otherwise the jump id is applied before bindData, so the
        // holder already has it when the item is bound.
        if (kdColumnVideoViewHolder != null) {
            kdColumnVideoViewHolder.setChlid(this.jumpId);
            kdColumnVideoViewHolder.bindData(item);
        }
    }
}
