/*
 * Source of item data that creates it for one data value or for a list of them, and gives the
 * index for a data value.
 */
package com.tencent.reading.rss.feedlist;

import com.tencent.reading.rss.channels.context.IBaseContext;

import java.util.List;

/**
 * Data Source
 */
public interface FeedItemSource<ItemData, Data> {
    int getCount();

    int findIndex(Data data);

    ItemData createData(Data data, IBaseContext baseContext);

    List<? extends ItemData> createDataList(List<? extends Data> datas, IBaseContext baseContext);
}
