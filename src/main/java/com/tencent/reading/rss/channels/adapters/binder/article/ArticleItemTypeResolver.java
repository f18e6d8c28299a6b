/*
 * Maps article items to a view type by testing an ordered list of filters and returning the type
 * of the first match, or -1. Only items with articletype "1" are tested. picShowType "22" gives
 * 76. picShowType "23" gives 77 to 80 for bottomType b1 to b4, and 1 for any other bottomType. For
 * example, an article with picShowType "23" and bottomType "b3" fails 76, 77 and 78 and then
 * matches 79.
 */
package com.tencent.reading.rss.channels.adapters.binder.article;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.ItemTypeFilter;
import com.tencent.reading.rss.channels.weibo.ItemTypeResolver;
import com.tencent.reading.utils.CollectionUtils;

import java.util.ArrayList;

/**
 * 无法匹配时返回 -1
 */
public class ArticleItemTypeResolver implements ItemTypeResolver {

    /**
     * Order is significant. The catch-all type 1 filter must stay last, or it would take every
     * "23" item before the b1 to b4 filters could match.
     */
    private ArrayList<ItemTypeFilter> selectors = new ArrayList<ItemTypeFilter>();

    public ArticleItemTypeResolver() {
        // Checked first, so a "22" item gets 76 whatever its bottomType.
        selectors.add(new ItemTypeFilter(76) {
            @Override
            public boolean matches(Item item) {
                return item != null && "22".equals(item.getPicShowType());
            }
        });

        selectors.add(new ItemTypeFilter(77) {
            @Override
            public boolean matches(Item item) {
                return isPicShow23(item) && "b1".equals(item.getBottomType());
            }
        });

        selectors.add(new ItemTypeFilter(78) {
            @Override
            public boolean matches(Item item) {
                return isPicShow23(item) && "b2".equals(item.getBottomType());
            }
        });

        selectors.add(new ItemTypeFilter(79) {
            @Override
            public boolean matches(Item item) {
                return isPicShow23(item) && "b3".equals(item.getBottomType());
            }
        });

        selectors.add(new ItemTypeFilter(80) {
            @Override
            public boolean matches(Item item) {
                return isPicShow23(item) && "b4".equals(item.getBottomType());
            }
        });

        // Fallback for "23" items whose bottomType is null or not b1 to b4. For example,
        // bottomType "b5" ends here and returns 1.
        selectors.add(new ItemTypeFilter(1) {
            @Override
            public boolean matches(Item item) {
                return isPicShow23(item);
            }
        });
    }

    private boolean isPicShow23(Item item) {
        return item != null && "23".equals(item.getPicShowType());
    }

    @Override
    public int getViewType(Item item) {
        // A null item, or one whose articletype is anything but "1", returns -1 without testing
        // any filter.
        if (CollectionUtils.isEmpty(selectors) || !isArticle(item)) {
            return -1;
        }
        for (ItemTypeFilter selector : selectors) {
            if (selector.matches(item)) {
                return selector.getType();
            }
        }
        // Reached for articles whose picShowType is neither "22" nor "23".
        return -1;
    }

    private boolean isArticle(Item item) {
        return item != null && "1".equals(item.getArticletype());
    }
}
