/*
 * Binds a topic card by finding a ChannelTopicCardView in bindViews and passing the whole item to
 * it on every bind. The superclass bind runs first.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.view.ChannelTopicCardView;

/**
 * 话题卡片
 */
public class TopicCardBinder extends BaseChannelListItemBinder {

    private ChannelTopicCardView topicCardView;

    public TopicCardBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.topic_card_mode_item;
    }

    @Override
    protected void initViews() {
        viewType = 152;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // The card view does all the rendering; this binder adds nothing beyond the lookup.
        topicCardView.bindItem(item);
    }

    @Override
    protected void bindViews() {
        // bindViews does not call super, so only this view is looked up from the layout.
        topicCardView = (ChannelTopicCardView) convertView.findViewById(R.id.view_card);
    }
}
