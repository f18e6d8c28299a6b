/*
 * Wraps a ChannelListResultWrapper in the ChannelListWrapper base and adds no behavior of its own.
 */
package com.tencent.reading.rss.feedlist.data;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.rss.feedlist.card.ChannelListWrapper;

public class ChannelListPresenter extends ChannelListWrapper {
    public ChannelListPresenter(ChannelListResultWrapper cache) {
        super(cache);
    }
}
