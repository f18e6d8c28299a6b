/*
 * Binds a row that holds a nested channel list. obtainAdapter reuses the nested list view's
 * ChannelSpecialAdapter or builds one from the outer adapter's settings. bindItem makes the footer
 * open a channel preview and attaches the dislike button to the shared dislike handling.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.BaseChannelAdapter;
import com.tencent.reading.rss.channels.adapters.ChannelSpecialAdapter;
import com.tencent.reading.rss.channels.view.ChannelSpecialListItemView;
import com.tencent.reading.ui.ChannelPreViewActivity;

public class SpecialChannelListItemBinder extends ChannelSpecialListBinder {
    /**
     * Returns 0 rather than a layout resource; bindItem casts convertView to
     * ChannelSpecialListItemView.
     */
    @Override
    public int getLayoutResId() {
        return 0;
    }

    public SpecialChannelListItemBinder(Context context) {
        super(context);
    }

    @Override
    protected BaseChannelAdapter obtainAdapter(ChannelSpecialListItemView listView) {
        // An adapter already on the list view is reused only if it is a ChannelSpecialAdapter; any
        // other adapter, or none, leads to a new one.
        ChannelSpecialAdapter adapter = listView.getAdapter() instanceof ChannelSpecialAdapter ? (ChannelSpecialAdapter) listView.getAdapter() : null;
        if (adapter == null) {
            // The new adapter copies the outer adapter's refresh flag, handler, list view, channel
            // id, channel and title size cache. It also turns dividers off and shares the binder
            // factory, so nested rows are built by the same factory.
            adapter = new ChannelSpecialAdapter(this.context, getAdapter().refreshable, getAdapter().getHandler(), listView, getAdapter().getListView(), getAdapter().channelId, getAdapter().getChannel(), getAdapter().titleSizeCache);
            adapter.setShowDivider(false);
            adapter.setBinderFactory(getAdapter().binderFactory);
        }
        return adapter;
    }

    @Override
    protected void initViews() {
        this.viewType = 16;
    }

    @Override
    public void bindItem(final Item item, int position) {
        super.bindItem(item, position);
        ((ChannelSpecialListItemView) this.convertView).setOnFooterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the preview needs a channel on the outer adapter and a non-empty channel
                // id on the item. The item is captured at bind time, so each rebind replaces the
                // listener with one for the new item.
                if (SpecialChannelListItemBinder.this.getAdapter().getChannel() != null && !TextUtils.isEmpty(item.getChlid())) {
                    Intent intent = new Intent();
                    intent.putExtra("com.tencent_news_detail_chlid", item.getChlid());
                    intent.setClass(SpecialChannelListItemBinder.this.context, ChannelPreViewActivity.class);
                    SpecialChannelListItemBinder.this.context.startActivity(intent);
                }
                // The click is passed to EventCollector whether or not a preview was opened.
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        ImageView mDislikeButton = ((ChannelSpecialListItemView) this.convertView).getmDislikeButton();
        if (mDislikeButton != null) {
            // Sets an accessibility description on the dislike button before its click handler is
            // bound.
            mDislikeButton.setContentDescription("不感兴趣");
        }
        if (mDislikeButton != null) {
            bindDislikeClick(mDislikeButton, item, this.convertView);
        }
    }
}
