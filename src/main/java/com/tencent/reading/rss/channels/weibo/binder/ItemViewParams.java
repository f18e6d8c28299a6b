/*
 * Bundles the type, channel, item and header flag used for an item view, filled through a chained
 * builder.
 */
package com.tencent.reading.rss.channels.weibo.binder;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;

public class ItemViewParams {
    public int type;
    public Channel channel;
    public Item item;
    public boolean showHeader;
    public static class Builder{
        /**
         * There is no build step: callers read this field, and every setter changes the same
         * instance, so reusing a builder changes earlier results.
         */
        public ItemViewParams params = new ItemViewParams();
        public Builder setType(int type){
            params.type = type;
            return this;
        }

        public Builder setItem(Item item){
            params.item = item;
            return this;
        }

        public Builder setChannel(Channel channel){
            params.channel = channel;
            return this;
        }

        public Builder setShowHeader(boolean showHeader){
            params.showHeader = showHeader;
            return this;
        }
    }

}
