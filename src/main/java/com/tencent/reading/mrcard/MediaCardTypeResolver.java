/*
 * Maps feed items to a list view type: items whose article type is "205" get view type 42, and
 * every other item, including null, gets -1.
 */
package com.tencent.reading.mrcard;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.ItemTypeResolver;

/**
 * 媒体推荐卡片类型解析,根据文章类型, 返回特定的ViewType
 */
public class MediaCardTypeResolver implements ItemTypeResolver {

    public static boolean isMediaArticle(Item item) {
        if (item == null) {
            return false;
        }
        // Calling equals on the literal means a null article type simply yields false.
        return "205".equals(item.getArticletype());
    }

    @Override
    public int getViewType(Item item) {
        if (isMediaArticle(item)) {
            return 42;
        } else {
            return -1;
        }
    }
}
