/*
 * Builds lists of layout specs and hands them to the shared ChannelViewPreloader singleton for
 * preloading. preloadChannels always queues a fixed set of card layouts and two download widget
 * views. preloadDailyChannels queues at most one spec for each of the first five items whose type
 * maps to a known layout. It does so only for the daily timeline, on a cold start, and once per
 * process. getChannelManager returns the singleton's pool for a context, and clearChannels
 * releases it.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.applifecycle.AppLifecycleMonitor;
import com.tencent.reading.rss.channels.holder.ChannelItemSpec;
import com.tencent.reading.rss.channels.holder.ChannelViewPreloader;
import com.tencent.reading.rss.channels.holder.ScrapViewPool;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.legacy.LegacyItemData;
import com.tencent.vas.adsdk.utils.DownloadWidgetCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 预加载入口<br />
 */
public class ChannelPreloadHelper {

    /**
     * Static, so the daily preload runs at most once per process. compareAndSet lets only one
     * caller through, even across threads.
     */
    private static AtomicBoolean preloaded = new AtomicBoolean(false);

    public static ScrapViewPool getChannelManager(Context context) {
        return ChannelViewPreloader.getInstance().getPool(context);
    }

    public static void preloadChannels(Context context) {
        // Each of the eight specs passes 5 as its second argument; the capacity of 50 is only an
        // initial size.
        ArrayList<ChannelItemSpec> list = new ArrayList<ChannelItemSpec>(50);
        list.add(ChannelItemSpec.create(R.layout.list_item_card_common_big, 5, false));
        list.add(ChannelItemSpec.create(2131558855, 5, true));
        list.add(ChannelItemSpec.create(R.layout.card_important, 5, true));
        list.add(ChannelItemSpec.create(R.layout.list_item_card_common_little, 5, true));
        list.add(ChannelItemSpec.create(R.layout.concerned_recommend_layout, 5, true));
        list.add(ChannelItemSpec.create(R.layout.view_news_comment_item, 5, true));
        list.add(ChannelItemSpec.create(R.layout.card_ad_big, 5, true));
        list.add(ChannelItemSpec.create(R.layout.rss_feed_voice_mode_broadcasting_item, 5, true));

        ChannelViewPreloader.getInstance().preload(context, list);

        DownloadWidgetCache.getInstance().preloadView("download_button_new", context);
        DownloadWidgetCache.getInstance().preloadView("download_button", context);
    }

    public static void preloadDailyChannels(Context context, List<? extends FeedItem<Item>> items, String channelKey) {
        if (!"daily_timeline".equals(channelKey)) {
            return;
        }

        // The one-time flag is claimed only after the channel and cold-start checks, so calls for
        // other channels or warm starts do not use it up.
        if (!AppLifecycleMonitor.sharedInstance().isColdStart()) {
            return;
        }

        // 只在冷启动时预加载一次
        if (!preloaded.compareAndSet(false, true)) {
            return;
        }

        // The flag is already set here, so a first eligible call with a null or empty list still
        // consumes the single preload.
        if (items != null && items.size() > 0) {
            ArrayList<ChannelItemSpec> list = new ArrayList<ChannelItemSpec>(5);
            // Only the first five items are examined. For example, if the first five map to types
            // 70, 30, 99, 70 and 145, four specs are built and the unmatched 99 is skipped.
            int limit = Math.min(items.size(), 5);
            for (int i = 0; i < limit; i++) {
                FeedItem<Item> feedItem = items.get(i);
                ChannelItemSpec spec = null;
                // Only legacy items are typed. Any other item, or any type missing from the
                // switch, leaves spec null and adds nothing.
                if (feedItem instanceof LegacyItemData) {
                    int itemType = ChannelItemTypes.getItemType(1, feedItem.getData());
                    switch (itemType) {
                        case 30:
                            spec = ChannelItemSpec.create(R.layout.webview_card_item_layout, 1, false);
                            break;
                        case 70:
                            spec = ChannelItemSpec.create(R.layout.daily_theme_feed_item, 1, false);
                            break;
                        case 145:
                            spec = ChannelItemSpec.create(R.layout.dynamic_bar_feed_item, 1, false);
                            break;
                        case 54:
                            spec = ChannelItemSpec.create(R.layout.search_feed_hot_channel_item, 1, false);
                            break;
                        case 55:
                            spec = ChannelItemSpec.create(2131559008, 1, false);
                            break;
                        case 56:
                            spec = ChannelItemSpec.create(R.layout.view_hot_topic_item, 1, false);
                            break;
                        case 58:
                            spec = ChannelItemSpec.create(R.layout.feed_card_vote_layout, 1, false);
                            break;
                        case 57:
                            spec = ChannelItemSpec.create(2131559007, 1, false);
                            break;

                    }
                }
                if (spec != null) {
                    list.add(spec);
                }
            }
            // Runs even when no item matched, passing an empty list.
            ChannelViewPreloader.getInstance().preload(context, list);
        }
    }

    /**
     * Releases the preloaded views held for this context.
     */
    public static void clearChannels(Context context) {
        ChannelViewPreloader.getInstance().release(context);
    }
}
