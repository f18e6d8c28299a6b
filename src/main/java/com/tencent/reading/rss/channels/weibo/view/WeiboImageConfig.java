/*
 * Pairs an image index with an ItemStatus, built through a fluent builder whose setters return the
 * builder so calls chain before build() copies both values into a new instance.
 */
package com.tencent.reading.rss.channels.weibo.view;

import com.tencent.reading.rss.channels.weibo.ItemStatus;

public class WeiboImageConfig {
    public int index;
    public ItemStatus source;

    private WeiboImageConfig(Builder builder) {
        this.index = builder.index;
        this.source = builder.source;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int index;
        private ItemStatus source;

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setSource(ItemStatus source) {
            this.source = source;
            return this;
        }

        /**
         * Fields never set keep their defaults, so index is 0 and source is null.
         */
        public WeiboImageConfig build() {
            return new WeiboImageConfig(this);
        }
    }
}
