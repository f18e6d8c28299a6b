/*
 * Gives timeline items view type 108 and all others -1; isTimeline is static and null-safe, so
 * other code can test items directly.
 */
package com.tencent.reading.rss.channels.weibo;

import com.tencent.reading.model.pojo.Item;

public class TimelineTypeResolver implements ItemTypeResolver {
    public static boolean isTimeline(Item item){
        return item != null && item.isTimeLine == 1;
    }

    @Override
    public int getViewType(Item item) {
        if(isTimeline(item)){
            return 108;
        }
        return -1;
    }
}
