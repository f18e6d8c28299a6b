/*
 * Base for feed entries that hold one data object, set once by the constructor and returned
 * unchanged by getData.
 */
package com.tencent.reading.rss.feedlist.card;

public abstract class DataHolder<Data> implements FeedItem<Data> {
    private Data data;

    public DataHolder(Data data) {
        this.data = data;
    }

    @Override
    public Data getData() {
        return this.data;
    }
}
