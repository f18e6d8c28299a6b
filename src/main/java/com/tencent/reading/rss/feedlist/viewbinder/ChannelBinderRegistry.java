/*
 * Pre-inflates and caches the layouts that feed list binders use, and pre-inflates ad layouts once
 * for the first cards of the "daily_timeline" channel. registerBinders builds a list of inflate
 * requests, each a layout, a prefill count and a flag, and hands it to the ViewInflateCache
 * singleton in one preInflate call; it then preloads two download widget views. preloadAdBinders
 * runs only on first launch, and only the first call that passes its checks does any work, because
 * the static flag is claimed once and never reset here. releaseBinders and getBinderSet both pass
 * the Context straight to the same cache singleton.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;

import com.tencent.reading.feeds.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.applifecycle.AppLifecycleManager;
import com.tencent.reading.rss.channels.viewpool.InflateRequest;
import com.tencent.reading.rss.channels.viewpool.ViewInflateCache;
import com.tencent.reading.rss.channels.viewpool.ViewRecycler;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.binding.CardData;
import com.tencent.reading.rss.feedlist.legacy.LegacyItemData;
import com.tencent.vas.adsdk.utils.DownloadWidgetCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelBinderRegistry {

    /**
     * Shared by all callers; once set to true, every later preloadAdBinders call returns early.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    public static void registerBinders(Context context) {
        int numOfBinders = 50;
        ArrayList<InflateRequest> requests = new ArrayList<>(numOfBinders);
        // 注册binder，后面的数字代表预填充的个数
        requests.add(InflateRequest.of(R.layout.layout_root_wrap_view_binder, 5, false));
        requests.add(InflateRequest.of(R.layout.layout_big_single_image_view_binder, 1, true));
        requests.add(InflateRequest.of(R.layout.layout_list_title_text_layout_view_binder, 5, true));

        requests.add(InflateRequest.of(R.layout.layout_common_functionbar_view_binder, 5, true)); // 功能条

        requests.add(InflateRequest.of(R.layout.layout_top_divider_view_binder, 5, true));

        requests.add(InflateRequest.of(R.layout.layout_just_watch_view_binder, 5, true));
        requests.add(InflateRequest.of(R.layout.layout_list_search_tag_view_binder, 5, true));
        requests.add(InflateRequest.of(R.layout.layout_news_comment_view_binder, 5, true));
        requests.add(InflateRequest.of(R.layout.layout_bottom_divider_view_stub_view_binder, 5, true));

        // All common binder layouts go to the cache in a single call, in the order they were
        // added.
        ViewInflateCache.getInstance().preInflate(context, requests);

        // 预加载下载行view
        DownloadWidgetCache.getInstance().preloadView("download_button_new", context);
        DownloadWidgetCache.getInstance().preloadView("download_button", context);
    }

    // 预加载广告binder
    public static void preloadAdBinders(Context context, List<? extends CardData<Item>> data, String channelId) {
        // Other channels return before the flag is touched, so they never use up the one-time
        // preload.
        if (!"daily_timeline".equals(channelId)) {
            return;
        }

        if (!AppLifecycleManager.getInstance().isFirstLaunch()) {
            return;
        }

        // compareAndSet lets exactly one caller claim the preload, even across threads. The flag
        // is claimed before data is checked, so a first call with null or empty data still blocks
        // every later attempt.
        if (!initialized.compareAndSet(false, true)) {
            return;
        }

        if (data != null && data.size() > 0) {
            ArrayList<InflateRequest> requests = new ArrayList<>(5);

            int tempSize = 5;

            // Only the leading cards are checked: 3 cards gives 3 iterations, and 12 cards gives
            // 5.
            int size = Math.min(data.size(), tempSize);
            for (int i = 0; i < size; ++i) {
                CardData<Item> itemData = data.get(i);
                // Cards of other types are skipped but still count toward the five-card limit.
                if (!(itemData instanceof LegacyItemData)) {
                    continue;
                }
                Item item = itemData.getData();
                // Each matched type asks for one view of its layout, except 72, which asks for
                // two. Unmatched types add nothing.
                int itemType = ChannelItemTypes.getItemType(1, item);
                InflateRequest request = null;

                switch (itemType) {
                    case 30:
                        request = InflateRequest.of(R.layout.news_list_item_rss_photos_ad, 1, false);
                        break;

                    case 54:
                        request = InflateRequest.of(R.layout.news_list_item_rss_bottom_three_image_ad, 1, false);
                        break;

                    case 55:
                        request = InflateRequest.of(R.layout.news_list_item_bottom_ad_normal, 1, false);
                        break;

                    case 56:
                        request = InflateRequest.of(R.layout.news_list_item_rss_ad_bottom_single, 1, false);
                        break;

                    case 57:
                        request = InflateRequest.of(R.layout.news_list_item_bottom_ad_middle, 1, false);
                        break;

                    case 58:
                        request = InflateRequest.of(R.layout.news_list_item_rss_big_image_ad, 1, false);
                        break;

                    case 59:
                        request = InflateRequest.of(R.layout.news_list_item_rss_new_video_ad, 1, false);
                        break;
                    case 66:
                        request = InflateRequest.of(R.layout.news_list_item_ad_b_1, 1, false);
                        break;

                    case 67:
                        request = InflateRequest.of(R.layout.news_list_item_ad_b_2, 1, false);
                        break;

                    case 68:
                        request = InflateRequest.of(R.layout.news_list_item_ad_b_3, 1, false);
                        break;

                    case 69:
                        request = InflateRequest.of(R.layout.news_list_item_ad_b_4, 1, false);
                        break;

                    case 72:
                        request = InflateRequest.of(R.layout.layout_small_video_horizontal_item_mode, 2, false);
                        break;

                    case 139:
                        request = InflateRequest.of(R.layout.layout_channel_binder_hot_spot_news_list, 1, false);
                        break;

                    case 140: // 热门-新闻-关注
                        request = InflateRequest.of(R.layout.layout_channel_binder_hot_focus_news_list, 1, false);
                        break;

                    case 145: // 信息流广告（sdkui物料）
                        request = InflateRequest.of(R.layout.news_list_item_rss_ad_sdk_ui, 1, false);
                        break;

                    case 70:
                        request = InflateRequest.of(R.layout.item_weibo_one_pic_style_layout, 1, false);
                        break;
                    default:
                        break;
                }
                if (request != null) {
                    requests.add(request);
                }
            }

            // Called even when no card matched, in which case the request list is empty.
            ViewInflateCache.getInstance().refill(context, requests);
        }
    }

    /**
     * Releases whatever the cache holds for this Context; the binder set below comes from the same
     * cache.
     */
    public static void releaseBinders(Context context) {
        ViewInflateCache.getInstance().release(context);
    }

    public static ViewRecycler getBinderSet(Context context) {
        return ViewInflateCache.getInstance().getRecycler(context);
    }
}
