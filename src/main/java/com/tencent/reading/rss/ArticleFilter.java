/*
 * Decides whether an item may be shown in a container. A container id found in the route table
 * rejects every item, any of five listed article types rejects the item, and everything else
 * passes.
 */
package com.tencent.reading.rss;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.bizservice.router.routes.RouteTable;

/**
 * 按容器和文章类型判断 item 是否允许展示
 *
 */
public class ArticleFilter {
    public static boolean isArticleAllowed(Item item, String containerId) {
        // Checked before the type tests, so a listed container rejects any item whatever its type.
        if (RouteTable.getInstance().contains(containerId)) {
            return false;
        }

        if ("603".equals(item.getArticletype())) {
            return false;
        }

        if ("407".equals(item.getArticletype())) {
            return false;
        }

        if ("26".equals(item.getArticletype())) {
            return false;
        }

        if ("21".equals(item.getArticletype())) {
            return false;
        }

        if ("408".equals(item.getArticletype())) {
            return false;
        }
        return true;
    }
}
