/*
 * Sets up the photo channel: a PicChannelAdapter wrapped in a CompositeFeedListAdapter, whose item
 * router is the EmptyFooterRegistry singleton. The list gets a load-more footer and video
 * playback. The constructor fixes the extra channel key to "photo".
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;

import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.adapters.PicChannelAdapter;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.rss.feedlist.AbsFeedItemRouter;
import com.tencent.reading.rss.feedlist.CompositeFeedListAdapter;
import com.tencent.reading.rss.feedlist.strategy.EmptyFooterRegistry;

public class PhotoFormatter extends ChannelContentFormatter<RssContentView> {
    /**
     * Set to "photo" in the constructor and returned as the extra channel key.
     */
    private String channelName;

    @Override
    protected String getExtraChannelKey() {
        return this.channelName;
    }

    public PhotoFormatter(Context context, PtsChannelSource ptsChannelSource) {
        super(context, ptsChannelSource);
        this.channelName = "photo";
    }

    @Override
    public void setupListView() {
        super.setupListView();
        this.listView.setFootViewAddMore(true, true, true);
        this.videoPlayEnabled = true;
    }

    @Override
    protected CompositeFeedListAdapter<PicChannelAdapter> createAdapter() {
        PicChannelAdapter picChannelAdapter = new PicChannelAdapter(this.context);
        // Wraps the picture adapter so the composite adapter can route rows through
        // getFeedFactory.
        return new CompositeFeedListAdapter<>(this.context, getFeedFactory(), picChannelAdapter);
    }

    @Override
    protected AbsFeedItemRouter getFeedFactory() {
        return EmptyFooterRegistry.getInstance();
    }
}
