/*
 * Sorts feed items into one of three categories by passing each item through an ordered list of
 * filters and returning the index of the first filter that accepts it. A single lazily created
 * instance holds that list. The three inner filters test either the item's RSS type or whether its
 * real media is subscribed and its expression order is visible.
 */
package com.tencent.reading.rss;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemClassifier {
    private static volatile ItemClassifier instance;
    private List<ChannelListAdapter.ItemFilter> filters;
    private class RssTypeOneFilter implements ChannelListAdapter.ItemFilter {
        @Override
        public boolean accept(Item item) {
            return item != null && "1".equals(item.getRssType());
        }
    }
    private class RssTypeZeroFilter implements ChannelListAdapter.ItemFilter {
        @Override
        public boolean accept(Item item) {
            return item != null && ("0".equals(item.getRssType()) || "10".equals(item.getRssType()));
        }
    }
    private class SubscribedMediaFilter implements ChannelListAdapter.ItemFilter {
        @Override
        public boolean accept(Item item) {
            return item != null
                    && AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(item.getRealMediaId())
                    && isOrderVisible(item);
        }
    }
    private ItemClassifier() {
        initFilters();
    }

    public static ItemClassifier getInstance() {
        if (instance == null) {
            synchronized (ItemClassifier.class) {
                if (instance == null) {
                    instance = new ItemClassifier();
                }
            }
        }
        return instance;
    }

    private void initFilters() {
        filters = new ArrayList<>();
        filters.add(new RssTypeZeroFilter());
        filters.add(new RssTypeOneFilter());
        filters.add(new SubscribedMediaFilter());
    }

    /**
     * Returns 0 for RSS type "0" or "10", 1 for type "1", 2 for a subscribed media item whose
     * order is visible, and -1 when nothing matches or the item is null. The list order in
     * initFilters fixes these indexes, so reordering it changes every result.
     */
    public int classify(Item item) {
        if (filters == null) {
            initFilters();
        }
        for (int i = 0; i < filters.size(); i++) {
            ChannelListAdapter.ItemFilter filter = filters.get(i);
            if (filter != null && filter.accept(item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Missing expression info counts as visible. Otherwise the order must parse to 50 or more:
     * "50" gives true, "49" gives false, and an unparsable or null order is logged and treated as
     * hidden.
     */
    public boolean isOrderVisible(Item item) {
        RssExpressionInfo info = item.getRssExpressionInfo();
        if (info == null) {
            //默认的要显示
            return true;
        }
        try {
            return Integer.valueOf(info.getOrder()) >= 50;
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
