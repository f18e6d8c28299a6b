/*
 * Static helpers that log feed request stages and send analytics events. Most build a property set
 * and send one named event through BossReporter, and do so only when the context is non-null.
 * reportCardExposure also sends an element exposure and a JSON display report whenever the item is
 * non-null, whether or not a context is given. describeNewsList turns a feed response into a short
 * size summary for the request log.
 */
package com.tencent.reading.bixin.video.support;

import android.content.Context;

import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.kkvideo.model.KkVideoRssItemsByLoadMore;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.log.LogUploader;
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
     * Branches are tried in order, and the first type that matches decides the text. Example: a
     * KkVideoRssItemsByLoadMore with 10 items and hasMore 1 gives "size:10_hasMore:1". A null or
     * other type gives an empty string.
     */
    public static String describeNewsList(RssItemsData dataList) {
        if (dataList instanceof KkVideoRssItemsByLoadMore) {
            int hasMore = ((KkVideoRssItemsByLoadMore) dataList).hasMore;
            return "size:" + dataList.getNewslist().length + "_hasMore:" + hasMore;
        } else if (dataList instanceof RssItemsByLoadMore) {
            return "size:" + dataList.getNewslist().length;
        } else if (dataList instanceof RssItemsByRefresh) {
            return "size:" + dataList.getNewslist().length;
        } else {
            return "";
        }
    }

    public static void reportStayTime(Context context, String stayTime) {
        if (context != null) {
            Properties p = new PropertiesSafeWrapper();
            p.setProperty("duration", stayTime);
            BossReporter.trackEventWithProperties(context, "boss_sv_hot_stay_time", p);
        }
    }

    /**
     * One call sends two events carrying the same duration, and the second one has no page
     * property.
     */
    public static void reportListViewTime(Context context, String page, String time) {
        if (context != null) {
            Properties p = new PropertiesSafeWrapper();
            p.setProperty("page", page);
            p.setProperty("duration", time);
            BossReporter.trackEventWithProperties(context, "boss_newcppage_list_viewtime", p);

            p = new PropertiesSafeWrapper();
            p.setProperty("duration", time);
            BossReporter.trackEventWithProperties(context, "boss_feeds_scene_retention", p);
        }
    }

    public static void reportCardClick(Context context, String vid, String alginfoString, String page) {
        if (context != null) {
            Properties pro = new PropertiesSafeWrapper();
            pro.setProperty("vid", vid);
            pro.setProperty("alginfo", alginfoString);
            pro.setProperty("page", page);
            BossReporter.trackEventWithProperties(context, "boss_sv_hot_videocard_clickplay", pro);
        }
    }

    public static void reportCardExposure(Context context, String vid, String alginfoString
            , String page, Item item, String curFeedsArticleType, int position, String sessionCounter) {
        if (context != null) {
            Properties p = new PropertiesSafeWrapper();
            p.setProperty("vid", vid);
            p.setProperty("alginfo", alginfoString);
            p.setProperty("page", page);
            BossReporter.trackEventWithProperties(context, "boss_sv_hot_videocard_exposure", p);
        }
        // The exposure adds the tab, page id and session fields. position is zero-based, so 0 is
        // sent as "1".
        if (item != null) {
            ElementExposureReporter.create()
                    .setArea(item.boss_ref_area)
                    .setElementInfo(ElementInfoFactory.itemElementInfo(item))
                    .addParam("vid", vid)
                    .addParam("alginfo", alginfoString)
                    .addParam("channel", page)
                    .addParam("tab", INavigateManager.PROXY.get().getCurrentTab())
                    .addParam("page_id", PageTracker.currentPageId)
                    .addParam("float_session_position", String.valueOf(position + 1))
                    .addParam("float_session_id", sessionCounter)
                    .send();
        }

        if (item != null) {
            // The vid sent here comes from the item through getVid3, not from the vid argument.
            VideoReportHelper.reportJsonDisplay("videoBigCard"
                    , VideoItemUtils.getVid3(item)
                    , alginfoString
                    , curFeedsArticleType
                    , item.getArticletype()
                    , "1");
        }
    }

    public static void reportDiscussionViewTime(Context context, String vid, String alginfoString
            , String page, String time) {
        if (context != null) {
            Properties pro = new PropertiesSafeWrapper();
            pro.setProperty("vid", vid);
            pro.setProperty("alginfo", alginfoString);
            pro.setProperty("page", page);
            pro.setProperty("duration", time);
            BossReporter.trackEventWithProperties(context, "boss_sv_disucssion_viewtime", pro);
        }
    }


    public static void logRequest(String event, String stage, String extra, String channelId) {
        // Example log text: "channel:c1   url:getDiscoveryNews   msg:init_request_start   extra:".
        LogUploader.logDebug("small_video_request", "channel:" + channelId + "   url:" + event + "   msg:" + stage + "   extra:" + extra);
    }

    public static void reportPageExposure(Context context, String pageName) {
        if (context != null) {
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("pageName", pageName);
            BossReporter.trackEventWithProperties(context, "boss_page_exposure", properties);
        }
    }


    public static void reportAutoPlay(Context context, String vid, String alginfo, String page) {
        if (context != null) {
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("vid", vid);
            properties.setProperty("alginfo", alginfo);
            properties.setProperty("page", page);
            BossReporter.trackEventWithProperties(context, "boss_sv_hot_videocard_autoplay", properties);
        }
    }


    public static void reportDiscussClick(Context context, String vid, String alginfo, String page) {
        if (context != null) {
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("vid", vid);
            properties.setProperty("alginfo", alginfo);
            properties.setProperty("page", page);
            BossReporter.trackEventWithProperties(context, "boss_sv_hot_discussbutton_click", properties);
        }
    }


    public static void reportShareClick(Context context, String vid, String alginfo, String page) {
        if (context != null) {
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("vid", vid);
            properties.setProperty("alginfo", alginfo);
            properties.setProperty("page", page);
            BossReporter.trackEventWithProperties(context, "boss_sv_hot_sharebutton_click", properties);
        }
    }

}
