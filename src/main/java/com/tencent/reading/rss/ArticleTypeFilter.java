/*
 * Decides whether an item may be shown. It returns false when the route registry already holds a
 * route for the given string, or when the item's article type is one of six listed codes, and true
 * otherwise.
 */
package com.tencent.reading.rss;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.bizservice.router.detail.RouteRegistry;

public class ArticleTypeFilter {
    public static boolean shouldShow(Item item, String str) {
        String articleType = item.getArticletype();
        // The route check comes first, so a registered route hides the item whatever its article
        // type.
        if (RouteRegistry.getInstance().hasRoute(str)) {
            return false;
        } else if ("603".equals(articleType)) {
            return false;
        } else if ("407".equals(articleType)) {
            return false;
        } else if ("26".equals(articleType)) {
            return false;
        } else if ("21".equals(articleType)) {
            return false;
        } else if ("408".equals(articleType)) {
            return false;
        } else if ("45".equals(articleType)) {
            return false;
        }
        return true;
    }
}
