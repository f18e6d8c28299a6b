/*
 * Maps channels, items and type codes onto vertical-cell behavior. getArticleType turns a
 * channel's server id into an article type code, and those codes are checked against articleTypes
 * to decide whether a channel or item is vertical. getContentViewInfo turns a code into the plugin
 * package and view class that VerticalCellItem matches to build a content view. The class also
 * sends one analytics event per known channel when a cell is added, and stores and reads each
 * channel's last article type in the "sp_vertical_map" preferences file.
 */
package com.tencent.reading.plugin.verticlal;

import android.content.SharedPreferences;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.List;

public class VerticalChannelUtils {
    /**
     * Codes that count as vertical, compared by exact string equality; "40001" and "2501" are
     * never produced by getArticleType.
     */
    public static String[] articleTypes = new String[]{"1101", "1201", "1801", "2101", "1501", "1901", "40001", "2501"};

    /**
     * A package and class name pair for a type code; both fields are null when getContentViewInfo
     * does not know the code.
     */
    public static class ContentViewInfo {
        String className;
        String packageName;

        ContentViewInfo(String packageName, String className) {
            this.packageName = packageName;
            this.className = className;
        }
    }

    /**
     * True only when the item's type string equals one of articleTypes; a null item or a null type
     * gives false.
     */
    public static boolean isVerticalItem(Item item) {
        if (item == null) {
            return false;
        }
        for (String type : articleTypes) {
            if (item.getArticletype() != null && item.getArticletype().equals(type)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVerticalChannel(Channel channel) {
        if (channel == null) {
            return false;
        }
        // The type comes from the server id, e.g. "kb_news_life" gives "1901", which is listed, so
        // the result is true; "kb_news_bagua" has no type but is accepted by the special case
        // below.
        String type = getArticleType(channel);
        if (StringFormatUtils.isEmpty(type) && channel.getServerId().equals("kb_news_bagua")) {
            return true;
        }
        if (StringFormatUtils.isEmpty(type)) {
            return false;
        }
        for (String articleType : articleTypes) {
            if (type != null && type.equals(articleType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact id matches are tested before the substring rule, so any other id containing
     * "kb_location" or "kb_news_life" maps to "1901"; unknown, null or empty ids give the empty
     * string.
     */
    public static String getArticleType(Channel channel) {
        if (channel == null || StringFormatUtils.isEmpty(channel.getServerId())) {
            return "";
        }
        String channelId = channel.getServerId();
        if ("kb_news_sports".equals(channelId)) {
            return "1201";
        }
        if ("kb_news_nba".equals(channelId)) {
            return "1801";
        }
        if ("kb_news_olympics".equals(channelId)) {
            return "2101";
        }
        if ("kb_news_car".equals(channelId)) {
            return "1501";
        }
        if ("kb_news_life".equals(channelId) || channelId.contains("kb_location") || channelId.contains("kb_news_life")) {
            return "1901";
        }
        if ("kb_news_finance".equals(channelId)) {
            return "1101";
        }
        return "";
    }

    /**
     * At most one event fires; every branch except the last needs an exact id, while location ids
     * match by substring, so an id such as "kb_news_nba2" sends nothing.
     */
    public static void reportCellAdded(String channelId) {
        if ("kb_news_sports".equals(channelId)) {
            BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_sports_cell_added");
        } else if ("kb_news_nba".equals(channelId)) {
            BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_nba_cell_added");
        } else if ("kb_news_car".equals(channelId)) {
            BossReporter.trackCustomEvent(AppGlobals.getApplication(), "BOSS_CAR_CELL_ADDED");
        } else if ("kb_news_olympics".equals(channelId)) {
            BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_olympics_cell_added");
        } else if ("kb_news_finance".equals(channelId)) {
            BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_financial_cell_added");
        } else if ("kb_news_life".equals(channelId)) {
            BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_minsheng_cell_added");
        } else if (channelId.contains("kb_location")) {
            BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_city_cell_added");
        }
    }

    /**
     * The checks are separate, but their literals differ, so at most one matches; the three sports
     * codes share one view class, and any other code, including "1901", leaves both names null.
     */
    public static ContentViewInfo getContentViewInfo(String type) {
        String packageName = null;
        String className = null;
        if ("1201".equals(type)) {
            packageName = "com.tencent.reading.sports";
            className = "com.tencent.reading.sports.view.home.SportsChannelContentView";
        }
        if ("1801".equals(type)) {
            packageName = "com.tencent.reading.sports";
            className = "com.tencent.reading.sports.view.home.SportsChannelContentView";
        }
        if ("2101".equals(type)) {
            packageName = "com.tencent.reading.sports";
            className = "com.tencent.reading.sports.view.home.SportsChannelContentView";
        }
        if ("1501".equals(type)) {
            packageName = "com.tencent.reading.car";
            className = "com.tencent.reading.car.view.CarChannelContentView";
        }
        if ("1101".equals(type)) {
            packageName = "com.tencent.reading.vertical.portfolio";
            className = "com.tencent.reading.vertical.portfolio.view.FinancialChannelContentView";
        }
        return new ContentViewInfo(packageName, className);
    }

    public static void saveArticleType(Channel channel, List<Item> VerticalCells) {
        if (channel != null && VerticalCells != null) {
            // The last item with a non-null type wins, e.g. the types "1201", null, "1801" store
            // "1801"; an empty list stores the empty string.
            String articleType = "";
            for (Item VerticalCell : VerticalCells) {
                if (!(VerticalCell == null || VerticalCell.getArticletype() == null)) {
                    articleType = VerticalCell.getArticletype();
                }
            }
            if (!StringFormatUtils.isEmpty(channel.getServerId())) {
                // Keyed by server id in the same file that getSavedArticleType reads back.
                SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences("sp_vertical_map", 0).edit();
                if (StringFormatUtils.isEmpty(articleType)) {
                    editor.putString(channel.getServerId(), "");
                } else {
                    editor.putString(channel.getServerId(), articleType);
                }
                AppSharedPrefs.commitEditor(editor);
            }
        }
    }

    public static String getSavedArticleType(Channel channel) {
        if (channel == null || channel.getServerId() == null) {
            return "";
        }
        // Channels that were never saved give the empty string.
        return AppGlobals.getApplication().getSharedPreferences("sp_vertical_map", 0).getString(channel.getServerId(), "");
    }
}
