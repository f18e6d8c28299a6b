/*
 * Wraps an Item for cards rendered through a ChannelAdapter. The adapter is looked up on each
 * call, and the binder is a horizontally centered SubscriberViewBinder.
 */
package com.tencent.reading.rss.feedlist.card;

import android.content.Context;
import android.view.Gravity;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.ChannelAdapter;
import com.tencent.reading.rss.channels.adapters.FeedItemViewFactory;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.feedlist.viewbinder.ItemViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.SubscriberViewBinder;
import com.tencent.reading.utils.AppGlobals;

public class TopicFeedItem extends ItemWrapper implements AdapterFeedItem<Item> {

    public TopicFeedItem(Item item) {
        super(item);
    }

    @Override
    public ChannelAdapter getAdapter() {
        // Each call asks the FeedItemViewFactory singleton to findStrategy for the current data,
        // and this class keeps no copy of the result.
        return FeedItemViewFactory.getInstance().findStrategy(this.getData());
    }

    @Override
    public ItemViewBinder<? extends AdapterFeedItem<Item>> createViewBinder(Context context) {
        // Primary margin is TOPIC_CARD_MARGIN; secondary margin is the list_divider_height
        // dimension.
        return new SubscriberViewBinder<AdapterFeedItem<Item>>(context)
               .setPrimaryMargin(ChannelDimens.TOPIC_CARD_MARGIN)
               .setSecondaryMargin(AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.list_divider_height)).setGravity(Gravity.CENTER_HORIZONTAL);
    }

}
