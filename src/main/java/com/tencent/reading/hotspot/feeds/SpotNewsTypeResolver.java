/*
 * Chooses a feed view type for items whose pic show type is "29" and which are not type 301. Other
 * items get -1. A single eager instance holds an ordered list of filters, and the first filter
 * that accepts the item sets the type.
 */
package com.tencent.reading.hotspot.feeds;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.ItemTypeResolver;
import com.tencent.reading.rss.channels.weibo.view.ItemFilter;
import com.tencent.reading.rss.util.ArticleUtils;

import java.util.ArrayList;

public class SpotNewsTypeResolver implements ItemTypeResolver {
    /**
     * The filters are tried in the order they are added. Reordering them would change which type
     * wins when more than one matches.
     */
    private ArrayList<ItemFilter> filters = new ArrayList<>();
    private static final SpotNewsTypeResolver INSTANCE = new SpotNewsTypeResolver();

    private SpotNewsTypeResolver() {
        filters.add(new ItemFilter(135) {
            @Override
            public boolean accept(Item item) {
                return (!ArticleUtils.hasAvailableVideo(item) && ArticleUtils.hasThumbnails(item) && ArticleUtils.getThumbnailCount(item) <= 2);
            }
        });

        filters.add(new ItemFilter(136) {
            @Override
            public boolean accept(Item item) {
                return (!ArticleUtils.hasAvailableVideo(item) && ArticleUtils.hasThumbnails(item) && ArticleUtils.getThumbnailCount(item) > 2);
            }
        });

        filters.add(new ItemFilter(137) {
            @Override
            public boolean accept(Item item) {
                return ArticleUtils.hasAvailableVideo(item);
            }
        });

    }

    public static SpotNewsTypeResolver getInstance() {
        return INSTANCE;
    }

    @Override
    public int getViewType(Item item) {
        if (isSpecialShowType(item)) {
            // Fallback type when no filter accepts the item
            int type = 144;
            for (ItemFilter itemFilter : filters) {
                if (itemFilter.accept(item)) {
                    type = itemFilter.index;
                    break;
                }
            }
            return type;
        }
        return -1;
    }

    public boolean isSpecialShowType(Item item) {
        if (item == null) return false;
        return TextUtils.equals(item.getPicShowType(), "29") && !ArticleUtils.isType301(item);
    }
}
