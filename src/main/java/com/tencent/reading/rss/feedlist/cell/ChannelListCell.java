/*
 * Feed list result for a channel list; construction only hands the ChannelListResultWrapper to
 * FeedListResult.
 */
package com.tencent.reading.rss.feedlist.cell;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.rss.feedlist.binding.FeedListResult;

/**
 * 频道列表
 */
public class ChannelListCell extends FeedListResult {

    public ChannelListCell(ChannelListResultWrapper wrapper) {
        super(wrapper);
    }

}
