/*
 * Maps a feed item to a view type by running an ordered filter list and returning the index of the
 * first filter that accepts it. Only items with article type "1" are tested. Pic show type "22"
 * maps to 76. Type "23" maps to 77–80 for bottom types b1–b4, and any other type-23 item falls
 * through to 1.
 */
package com.tencent.reading.rss.channels.adapters.binder.imagestyle;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.ItemTypeResolver;
import com.tencent.reading.rss.channels.weibo.view.ItemFilter;
import com.tencent.reading.utils.ListUtils;

import java.util.ArrayList;

public class ItemViewTypeResolver implements ItemTypeResolver {

    /**
     * Order matters because the first accepting filter wins. The catch-all type-23 filter must
     * stay after the bottom-type filters, or it would shadow them.
     */
    private ArrayList<ItemFilter> resolvers;

    public ItemViewTypeResolver() {
        resolvers = new ArrayList<>();

        resolvers.add(new ItemFilter(76) {
            @Override
            public boolean accept(Item item) {
                return item != null && "22".equals(item.getPicShowType());
            }
        });

        resolvers.add(new ItemFilter(77) {
            @Override
            public boolean accept(Item item) {
                return isPicShowType23(item) && "b1".equals(item.getBottomType());
            }
        });

        resolvers.add(new ItemFilter(78) {
            @Override
            public boolean accept(Item item) {
                return isPicShowType23(item) && "b2".equals(item.getBottomType());
            }
        });

        resolvers.add(new ItemFilter(79) {
            @Override
            public boolean accept(Item item) {
                return isPicShowType23(item) && "b3".equals(item.getBottomType());
            }
        });

        resolvers.add(new ItemFilter(80) {
            @Override
            public boolean accept(Item item) {
                return isPicShowType23(item) && "b4".equals(item.getBottomType());
            }
        });

        // Catch-all for type 23 with any other or null bottom type; bottom type "b5" resolves to
        // 1.
        resolvers.add(new ItemFilter(1) {
            @Override
            public boolean accept(Item item) {
                return isPicShowType23(item);
            }
        });
    }

    private boolean isArticleType(Item item) {
        return item != null && "1".equals(item.getArticletype());
    }

    @Override
    public int getViewType(Item item) {
        if (!ListUtils.isEmpty(resolvers) && isArticleType(item)) {
            for (ItemFilter filter : resolvers) {
                if (filter.accept(item)) {
                    return filter.index;
                }
            }
        }

        // Returned for items whose article type is not "1" and for type-1 items that no filter
        // accepts, such as pic show type "21".
        return -1;
    }

    public boolean isPicShowType23(Item item) {
        return item != null && "23".equals(item.getPicShowType());
    }
}
