/*
 * Supplies the header row of a column's video list, driven by a KdTopicInfo. Creating a holder
 * binds the column Item to the header view. If a presenter was given, it also makes that header
 * view the presenter's callback. Each later bind only pushes new topic info into the same header
 * view.
 */
package com.tencent.reading.kdcolumn.detail.video.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.feeds.R;
import com.tencent.reading.kdcolumn.detail.KdColumnHeaderView;
import com.tencent.reading.kdcolumn.detail.video.KdColumnVideoListPresenter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.KdTopicInfo;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewHolder;

public class KdColumnVideoHeaderAdapter extends ItemViewBinder<KdTopicInfo, KdColumnVideoHeaderAdapter.HeaderViewHolder> {
    private Item columnItem;
    private KdColumnVideoListPresenter presenter;

    public class HeaderViewHolder extends ItemViewHolder {
        KdColumnHeaderView headerView;

        public HeaderViewHolder(View view) {
            super(view);
            this.headerView = (KdColumnHeaderView) view.findViewById(R.id.kd_column_header_view);
            // The column item is bound once per holder, here rather than in bindHolder, so
            // rebinding with new topic info never changes it.
            this.headerView.bindItem(KdColumnVideoHeaderAdapter.this.columnItem);
            // Without a presenter the header still shows the column item, but nothing is
            // registered to receive presenter callbacks.
            if (KdColumnVideoHeaderAdapter.this.presenter == null) {
                return;
            }
            // This overwrites any earlier callback, so if several header holders are created, the
            // presenter reports to the most recently created one.
            KdColumnVideoHeaderAdapter.this.presenter.callback = this.headerView;
        }
    }

    public KdColumnVideoHeaderAdapter(int i, Item item, KdColumnVideoListPresenter kdColumnVideoListPresenter) {
        super(R.layout.view_kd_column_video_header_item);
        this.columnItem = item;
        this.presenter = kdColumnVideoListPresenter;
    }

    @Override // com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder
    protected HeaderViewHolder createHolder(Context context, ViewGroup viewGroup, View view, KdTopicInfo kdTopicInfo, int i) {
        return new HeaderViewHolder(view);
    }

    @Override // com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder
    protected void bindHolder(Context context, ViewGroup viewGroup, HeaderViewHolder headerViewHolder, KdTopicInfo kdTopicInfo, int i) {
        // Runs on every bind and updates only the topic info; the column item and callback set at
        // creation stay as they are.
        headerViewHolder.headerView.setTopicInfo(kdTopicInfo);
    }
}
