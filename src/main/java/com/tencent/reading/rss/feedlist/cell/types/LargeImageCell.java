/*
 * Large-image cell that differs from FeedItemCell only by allowing six title lines instead of
 * three.
 */
package com.tencent.reading.rss.feedlist.cell.types;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.source.ChannelSource;

/**
 * 大图条目
 */
public class LargeImageCell extends FeedItemCell {

    public LargeImageCell(Item data, ChannelSource source) {
        super(data, source);
    }

    @Override
    protected int getMaxLines(ChannelSource source) {
        return 6;
    }
}
