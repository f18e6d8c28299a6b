/*
 * Sends analytics events for the video feed. Most methods fill a PropertiesSafeWrapper with a few
 * fields, such as vid, alginfo and the channel under the key "page", and pass it to BossReporter
 * under a fixed event name, skipping the event when context is null. reportCardExposure also sends
 * an area element report and a video display report, both driven by the item instead of the
 * context. logRequest and summarize build debug log text for list requests.
 */
package com.tencent.reading.bixin.video.autoplay;

import android.content.Context;

import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.params.page.PageParams;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.kkvideo.model.KkVideoRssItemsByLoadMore;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.model.pojo.rss.RssItemsData;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.util.Properties;

public class VideoReporter {
    /**
     * Sends the click-play event with vid, alginfo and page.
     */
    public static void reportClickPlay(Context context, String vid, String alginfo, String channel) {
        if (context != null) {
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("vid", vid);
            properties.setProperty("alginfo", alginfo);
            properties.setProperty("page", channel);
            BossReporter.trackCustomEventWithProps(context, "boss_sv_hot_videocard_clickplay", properties);
        }
    }

    /**
     * Sends up to three reports. The BOSS event needs a context, while the other two need only a
     * non-null item, so a null context still lets them through.
     */
    public static void reportCardExposure(Context context, String vid, String alginfo, String channel, Item item, String loadSource, int pos, String floatSessionId) {
        if (context != null) {
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("vid", vid);
            properties.setProperty("alginfo", alginfo);
            properties.setProperty("page", channel);
            BossReporter.trackCustomEventWithProps(context, "boss_sv_hot_videocard_exposure", properties);
        }
        if (item != null) {
            // pos is zero-based and is sent one-based: pos 0 becomes "1". The tab comes from the
            // navigate manager's current tab and page_id from PageParams at send time.
            AreaElementReport.create().setArea(item.boss_ref_area).setElementInfo(ElementInfoHelper.buildElementInfo(item)).addParam("vid", vid).addParam("alginfo", alginfo).addParam("channel", channel).addParam("tab", INavigateManager.PROXY.get().getCurrentTab()).addParam("page_id", PageParams.pageId).addParam("float_session_position", String.valueOf(pos + 1)).addParam("float_session_id", floatSessionId).sendDefault();
        }
        if (item != null) {
            // The vid here comes from VideoItemUtils.getVid3(item), not from the vid parameter.
            com.tencent.reading.kkvideo.report.VideoReporter.reportVideoDisplayWithJson("videoBigCard", VideoItemUtils.getVid3(item), alginfo, loadSource, item.getArticletype(), "1");
        }
    }

    /**
     * One call sends two events with the same duration: the list view time event also carries
     * page, while the retention event carries only duration.
     */
    public static void reportListViewTime(Context context, String channel, String duration) {
        if (context != null) {
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("page", channel);
            properties.setProperty("duration", duration);
            BossReporter.trackCustomEventWithProps(context, "boss_newcppage_list_viewtime", properties);
            Properties properties2 = new PropertiesSafeWrapper();
            properties2.setProperty("duration", duration);
            BossReporter.trackCustomEventWithProps(context, "boss_feeds_scene_retention", properties2);
        }
    }

    /**
     * Sends the stay time event with duration only and no vid or page.
     */
    public static void reportStayTime(Context context, String duration) {
        if (context != null) {
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("duration", duration);
            BossReporter.trackCustomEventWithProps(context, "boss_sv_hot_stay_time", properties);
        }
    }

    /**
     * For example, with method "getDiscoveryNews", msg "init_request_start", an empty extra and
     * channel "ch", this logs "channel:ch   url:getDiscoveryNews   msg:init_request_start
     * extra:". The method name goes under "url:".
     */
    public static void logRequest(String method, String msg, String extra, String channel) {
        UploadLogManager.debug("small_video_request", "channel:" + channel + "   url:" + method + "   msg:" + msg + "   extra:" + extra);
    }

    public static String summarize(RssItemsData data) {
        // This type is tested first so its hasMore flag is included: 10 items with hasMore true
        // give "size:10_hasMore:true".
        if (data instanceof KkVideoRssItemsByLoadMore) {
            return "size:" + data.getNewslist().length + "_hasMore:" + ((KkVideoRssItemsByLoadMore) data).hasMore;
        }
        if (data instanceof RssItemsByLoadMore) {
            return "size:" + data.getNewslist().length;
        }
        if (data instanceof RssItemsByRefresh) {
            return "size:" + data.getNewslist().length;
        }
        // Null data, or any other type, gives an empty string, since instanceof is false for null.
        return "";
    }

    /**
     * Sends the auto-play event with vid, alginfo and page.
     */
    public static void reportAutoPlay(Context context, String vid, String alginfo, String channel) {
        if (context != null) {
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("vid", vid);
            properties.setProperty("alginfo", alginfo);
            properties.setProperty("page", channel);
            BossReporter.trackCustomEventWithProps(context, "boss_sv_hot_videocard_autoplay", properties);
        }
    }

    /**
     * Sends the share-button click event with vid, alginfo and page.
     */
    public static void reportShareClick(Context context, String vid, String alginfo, String channel) {
        if (context != null) {
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("vid", vid);
            properties.setProperty("alginfo", alginfo);
            properties.setProperty("page", channel);
            BossReporter.trackCustomEventWithProps(context, "boss_sv_hot_sharebutton_click", properties);
        }
    }

    /**
     * Adds duration to the usual vid, alginfo and page fields.
     */
    public static void reportDiscussViewTime(Context context, String vid, String alginfo, String channel, String duration) {
        if (context != null) {
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("vid", vid);
            properties.setProperty("alginfo", alginfo);
            properties.setProperty("page", channel);
            properties.setProperty("duration", duration);
            BossReporter.trackCustomEventWithProps(context, "boss_sv_disucssion_viewtime", properties);
        }
    }

    /**
     * Sends the discuss-button click event with vid, alginfo and page.
     */
    public static void reportDiscussClick(Context context, String vid, String alginfo, String channel) {
        if (context != null) {
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("vid", vid);
            properties.setProperty("alginfo", alginfo);
            properties.setProperty("page", channel);
            BossReporter.trackCustomEventWithProps(context, "boss_sv_hot_discussbutton_click", properties);
        }
    }

    /**
     * Carries only the page name, under the key "pageName".
     */
    public static void reportPageExposure(Context context, String pageName) {
        if (context != null) {
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("pageName", pageName);
            BossReporter.trackCustomEventWithProps(context, "boss_page_exposure", properties);
        }
    }
}
