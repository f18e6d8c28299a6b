/*
 * One conversion rule: matches tests a data value and createData builds its item data.
 */
package com.tencent.reading.rss.feedlist;

import com.tencent.reading.rss.channels.context.IBaseContext;

public interface FeedItemHandler<ItemData, Data> {
    boolean matches(Data data);

    ItemData createData(Data data, IBaseContext baseContext);
}
