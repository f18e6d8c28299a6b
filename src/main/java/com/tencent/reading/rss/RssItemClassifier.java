/*
 * Maps an item to a card style index. An ordered list of filters is tried front to back, and the
 * index of the first filter that accepts the item is returned, or -1 when none does. Two filters
 * look only at the rss type, while the third needs the item's real media to be subscribed and its
 * expression order to pass a threshold. The singleton builds the list once in its constructor.
 */
package com.tencent.reading.rss;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter.ItemFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 后续新增卡片样式需要修改此类
 *
 */
public class RssItemClassifier {

    private static volatile RssItemClassifier instance;
    private List<ItemFilter> adapters;

    private RssItemClassifier() {
        initAdapters();
    }

    /**
     * 新增卡片要添加规则，则把对新增卡片规则进行收拢的ItemFilter类添加进 adapters 即可
     * 顺序很重要
     */
    private void initAdapters() {
        // Order sets priority: an item whose rss type is "0" yields 0 even when its media is
        // subscribed, because the first match wins. Appending a filter keeps the existing indices,
        // while inserting one shifts them.
        adapters = new ArrayList<>();
        adapters.add(new RssTypeZeroFilter());
        adapters.add(new RssTypeOneFilter());
        adapters.add(new SubscribedMediaFilter());
    }

    public int indexOfMatchingAdapter(Item item) {
        if (adapters == null) {
            initAdapters();
        }
        for (int i = 0; i < adapters.size(); i++) {
            ItemFilter filter = adapters.get(i);
            if (filter != null && filter.accept(item)) {
                return i;
            }
        }
        // A null item also gets -1, since every filter rejects null.
        return -1;
    }

    public static RssItemClassifier getInstance() {
        if (instance == null) {
            synchronized (RssItemClassifier.class) {
                if (instance == null) {
                    instance = new RssItemClassifier();
                }
            }
        }
        return instance;
    }

    private class RssTypeZeroFilter implements ItemFilter {

        @Override
        public boolean accept(Item t) {
            return t != null && ("0".equals(t.getRssType())
                    || "10".equals(t.getRssType()));
        }
    }

    private class RssTypeOneFilter implements ItemFilter {

        @Override
        public boolean accept(Item t) {
            return t != null && "1".equals(t.getRssType());
        }
    }

    /**
     * 已经订阅的媒体的 item，根据 rssExpressionInfo 的权重决定卡片样式
     */
    private class SubscribedMediaFilter implements ItemFilter {

        @Override
        public boolean accept(Item item) {
            // The subscription lookup runs before the threshold check, through a service fetched
            // on each call.
            return item != null && AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(item.getRealMediaId()) && isOrderAboveThreshold(item);
        }
    }

    /**
     * rssExpressionInfo 为空或其 order 不小于 50 时返回 true，order 无法解析时返回 false
     */
    private boolean isOrderAboveThreshold(Item item) {
        RssExpressionInfo rssExpressionInfo = item.getRssExpressionInfo();
        if (rssExpressionInfo == null) {
            return true;
        }
        int order = 0;
        try {
            // Example: "50" or "80" passes and "49" fails, while "abc" lands in the catch and
            // fails, even though a missing info passes.
            order = Integer.valueOf(rssExpressionInfo.getOrder());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
        return order >= 50;
    }
}
