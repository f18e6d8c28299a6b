/*
 * Maps view-more placeholder items to view type 141 and every other item, including null, to -1.
 */
package com.tencent.reading.rss.trackhot;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.ItemTypeResolver;

public class TrackHotViewTypeResolver implements ItemTypeResolver {
    public static boolean isViewMoreItem(Item item) {
        if (item == null) {
            return false;
        }
        return "track_hot_list_view_more".equals(item.getArticletype());
    }

    @Override
    public int getViewType(Item data) {
        return isViewMoreItem(data) ? 141 : -1;
    }
}
