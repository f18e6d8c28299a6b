/*
 * Sets up the photo channel. Its list uses a CombinedFeedAdapter over a PicChannelAdapter with the
 * EmptyAdRegistry item style, reports its channel id as "photo" and turns on the list's add-more
 * footer.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;

import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.adapters.PicChannelAdapter;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.feedlist.CombinedFeedAdapter;
import com.tencent.reading.rss.feedlist.FeedItemDispatcher;
import com.tencent.reading.rss.feedlist.registry.EmptyAdRegistry;

public class PhotoChannelFragment extends RssChannelContent<RssContentView> {
    private String channelType;

    public PhotoChannelFragment(Context context, IPtsChannelContext owner) {
        super(context, owner);
        // Fixed to "photo" and read only by getChannelId.
        this.channelType = "photo";
    }

    @Override
    protected FeedItemDispatcher createFeedListStyle() {
        return EmptyAdRegistry.getInstance();
    }

    @Override
    protected CombinedFeedAdapter<PicChannelAdapter> createAdapter() {
        return new CombinedFeedAdapter<>(this.context, createFeedListStyle(), new PicChannelAdapter(this.context));
    }

    @Override
    protected String getChannelId() {
        return this.channelType;
    }

    @Override
    public void initListView() {
        super.initListView();
        this.listView.setFootViewAddMore(true, true, true);
        // footAddMore is kept in step with the footer mode set on the list.
        this.footAddMore = true;
    }
}
