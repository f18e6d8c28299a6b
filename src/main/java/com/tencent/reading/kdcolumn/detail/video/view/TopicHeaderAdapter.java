/*
 * Binds a KdTopicInfo into the topic header card of the column video list. When each holder is
 * created, it finds its KdColumnHeaderView, binds headerItem to it once and registers it as the
 * presenter's destroy listener. After that, bindHolder only pushes the topic info. headerItem and
 * presenter are read when a holder is created, so later changes reach only holders created
 * afterwards.
 */
package com.tencent.reading.kdcolumn.detail.video.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.kdcolumn.detail.KdColumnHeaderView;
import com.tencent.reading.kdcolumn.detail.video.KdColumnVideoPresenter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.KdTopicInfo;
import com.tencent.reading.rss.channels.weibo.binder.CardViewHolder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;

public class TopicHeaderAdapter extends ItemViewBinder<KdTopicInfo, TopicHeaderAdapter.TopicHeaderViewHolder> {
    public Item headerItem;
    public KdColumnVideoPresenter presenter;

    public TopicHeaderAdapter(int i, Item item, KdColumnVideoPresenter kdColumnVideoPresenter) {
        super(2131559342);
        this.headerItem = item;
        this.presenter = kdColumnVideoPresenter;
    }

    @Override
    protected TopicHeaderViewHolder createHolder(Context context, ViewGroup viewGroup, View view, KdTopicInfo kdTopicInfo, int i) {
        return new TopicHeaderViewHolder(view);
    }

    @Override
    protected void bindHolder(Context context, ViewGroup viewGroup, TopicHeaderViewHolder topicHeaderViewHolder, KdTopicInfo kdTopicInfo, int i) {
        // Runs on every bind, but the header item is not bound again here.
        topicHeaderViewHolder.headerView.setTopicInfo(kdTopicInfo);
    }

    public class TopicHeaderViewHolder extends CardViewHolder {
        KdColumnHeaderView headerView;

        public TopicHeaderViewHolder(View view) {
            super(view);
            this.headerView = (KdColumnHeaderView) view.findViewById(2131363171);
            this.headerView.bindItem(TopicHeaderAdapter.this.headerItem);
            if (TopicHeaderAdapter.this.presenter != null) {
                // Each new holder replaces the previous listener, so only the most recently
                // created header receives it.
                TopicHeaderAdapter.this.presenter.mDestroyListener = this.headerView;
            }
        }
    }
}
