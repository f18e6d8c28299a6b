/*
 * Sends comment-area analytics events. Each method fills a PropertiesSafeWrapper with keys and
 * calls BossReporter.trackCustomEventWithProps with the application context. Most methods pass
 * their arguments straight through under a fixed event name. reportListRetention instead reads up
 * to three durations from a map built by the caller, converts them to seconds and filters them
 * before sending. No state is kept between calls.
 */
package com.tencent.reading.report.server;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.Map;
import java.util.Properties;

/**
 * 详情页评论上报
 */
public class CommentReporter {

    /**
     * 第一屏评论区曝光量；
     *
     * @param articletype 文章类型
     * @param scene  场景
     */
    public static void reportFirstListExposure(String articletype, int scene) {
        // The variable is typed as java.util.Properties, so the int scene is stored as a boxed
        // Integer, not as a string.
        Properties properties = new PropertiesSafeWrapper();
        properties.put("articletype", articletype);
        properties.put("scene", scene);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_comment_firstlist_exposure", properties);
    }

    /**
     * 列表和详情评论区曝光量；
     *
     * @param scene   场景
     */
    public static void reportDetailListExposure(String pageNO, int scene) {
        Properties properties = new PropertiesSafeWrapper();
        // The pageNO argument is sent under the "articletype" key, the same key
        // reportFirstListExposure uses for its article type.
        properties.put("articletype", pageNO);
        properties.put("scene", scene);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_comment_detaillist_exposure", properties);
    }

    /**
     *  列表页评论停留时长
     * @param retentionMap 待上报的map
     * @param articleId 文章id
     * @param articleType 文章类型
     * @param isHasHotCmt 是否有热评
     */
    public static void reportListRetention(Map<String, Long> retentionMap, String articleId, String articleType, boolean isHasHotCmt) {
        // A null map sends nothing. A map that lacks any of the three keys below only skips the
        // report for that key.
        if (retentionMap == null) {
            return;
        }
        // Each value is taken as milliseconds and integer-divided by 1000. For example, 2,500
        // becomes 2 seconds and 999 becomes 0, which the range check then drops.
        Long commentTimes = retentionMap.get("commentsAreaTotalDuration");
        if (commentTimes != null) {
            commentTimes = commentTimes / 1000;
            // Only whole-second durations from 1 to 21,599 are sent (6*60*60 = 21,600, six hours).
            // Zero, negative and longer values are dropped without any log.
            if (commentTimes > 0 && commentTimes < 6 * 60 * 60) {
                Properties properties = new PropertiesSafeWrapper();
                properties.put("article_type", articleType);
                properties.put("article_id", articleId);
                // Scene 0 marks the comment-area duration. The next two keys reuse the same event
                // name with scene 1 and scene 2, so only the scene value tells the three reports
                // apart.
                properties.put("scene", 0);
                properties.put("duration", commentTimes);
                properties.put("hasGodComment", isHasHotCmt);
                BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_comment_list_retention", properties);
            }
        }
        // The variable is reused for the second key, which replaces the already converted first
        // value.
        commentTimes = retentionMap.get("commentsPageTotalDuration");
        if (commentTimes != null) {
            commentTimes = commentTimes / 1000;
            if (commentTimes > 0 && commentTimes < 6 * 60 * 60) {
                Properties properties = new PropertiesSafeWrapper();
                properties.put("article_type", articleType);
                properties.put("article_id", articleId);
                properties.put("scene", 1);
                properties.put("duration", commentTimes);
                properties.put("hasGodComment", isHasHotCmt);
                BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_comment_list_retention", properties);
            }
        }
        // This is the third and last key, so one call sends at most three events, one for each key
        // that passes the range check.
        commentTimes = retentionMap.get("upCommentsPageTotalDuration");
        if (commentTimes != null) {
            commentTimes = commentTimes / 1000;
            if (commentTimes > 0 && commentTimes < 6 * 60 * 60) {
                Properties properties = new PropertiesSafeWrapper();
                properties.put("article_type", articleType);
                properties.put("article_id", articleId);
                properties.put("scene", 2);
                properties.put("duration", commentTimes);
                properties.put("hasGodComment", isHasHotCmt);
                BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_comment_list_retention", properties);
            }
        }
    }

    /**
     * 列表评论停留时长：
     *
     * @param articletype 文章类型
     * @param time        停留时长
     */
    public static void reportDetailListRetention(String articletype, long time) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("articletype", articletype);
        // Unlike reportListRetention, the time is sent as given, with no unit conversion or range
        // filter.
        properties.put("duration", time);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_comment_detaillist_retention", properties);
    }

    /**
     * 用户由评论关闭评论区，返回正文上报
     *
     * @param articletype 文章类型
     * @param fromAbove   场景
     */
    public static void reportCloseDown(String articletype, int fromAbove) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("articletype", articletype);
        // The fromAbove argument is sent under the "scene" key.
        properties.put("scene", fromAbove);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_comment_close_down", properties);
    }

    /**
     * 评论区页面点击左上角关闭
     *
     * @param articletype 文章类型
     * @param scene       场景
     */
    public static void reportCloseLeft(String articletype, int scene) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("articletype", articletype);
        properties.put("scene", scene);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_comment_close_left", properties);
    }

    /**
     * 退出评论区时上报
     *
     * @param articletype 文章类型
     * @param scene       场景
     */
    public static void reportCloseClick(String articletype, int scene) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("articletype", articletype);
        properties.put("scene", scene);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_comment_close_click", properties);
    }

}
