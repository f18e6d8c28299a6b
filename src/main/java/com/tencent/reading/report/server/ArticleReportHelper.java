/*
 * Static entry points for comment-section and reading events on detail pages. Most forward
 * articletype and scene to CommentReporter, and several names go to the same call:
 * reportCommentTapped and reportCommentButtonClick both go to reportCloseLeft, while report and
 * reportArticleShow both go to reportFirstListExposure. The last two methods build their own
 * properties and send them through BossReporter with the application context.
 */
package com.tencent.reading.report.server;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.Map;
import java.util.Properties;

/**
 * 详情页（图文、视频）评论区与阅读的上报入口。评论区事件交给 CommentReporter。
 * scene：1 由按钮打开评论区，2 由下滑进入，0 正文内评论区。
 */
public class ArticleReportHelper {

    /**
     * 评论区抽屉打开：评论列表曝光
     */
    public static void reportCommentOpened(String articletype, int scene) {
        CommentReporter.reportDetailListExposure(articletype, scene);
    }

    /**
     * 评论区正在关闭，返回正文
     */
    public static void reportCommentClosing(String articletype, int scene) {
        // Closing is recorded with reportCloseDown, and the closed event below with
        // reportCloseClick.
        CommentReporter.reportCloseDown(articletype, scene);
    }

    /**
     * 评论区已关闭
     */
    public static void reportCommentClosed(String articletype, int scene) {
        CommentReporter.reportCloseClick(articletype, scene);
    }

    /**
     * 点击评论区的关闭
     */
    public static void reportCommentTapped(String articletype, int scene) {
        CommentReporter.reportCloseLeft(articletype, scene);
    }

    /**
     * 图文详情点击评论区的关闭按钮
     */
    public static void reportCommentButtonClick(String articletype, int scene) {
        CommentReporter.reportCloseLeft(articletype, scene);
    }

    /**
     * 第一次看到评论时上报一次
     */
    public static void report(String articletype, int scene) {
        CommentReporter.reportFirstListExposure(articletype, scene);
    }

    /**
     * 视频详情评论第一次可见
     */
    public static void reportArticleShow(String articletype, int scene) {
        CommentReporter.reportFirstListExposure(articletype, scene);
    }

    /**
     * 评论回复页停留时长（毫秒）
     */
    public static void reportDuration(String articletype, long durationMillis) {
        // The duration is passed on in milliseconds, unchanged.
        CommentReporter.reportDetailListRetention(articletype, durationMillis);
    }

    /**
     * 评论区各场景停留时长（毫秒），见 CommentReporter.reportListRetention
     */
    public static void reportExposure(Map<String, Long> exposureTimes, String articleId, String articleType, boolean hasGodComment) {
        // The map of exposure times is passed as it is, with no copy or check.
        CommentReporter.reportListRetention(exposureTimes, articleId, articleType, hasGodComment);
    }

    /**
     * 点击的评论在列表中的位置
     */
    public static void reportClickPosition(String articletype, int position) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("articletype", articletype);
        // put stores the position as a boxed Integer, not as a string the way setProperty would.
        properties.put("position", position);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_comment_click_position", properties);
    }

    /**
     * 视频详情页评论停留时长
     */
    public static void report(long duration, String articleId, String articleType, String algoInfo) {
        // This overload is told apart from report(String, int) only by its parameter list.
        Properties properties = new PropertiesSafeWrapper();
        properties.put("article_id", articleId);
        properties.put("article_type", articleType);
        properties.put("duration", duration);
        // Only algoInfo gets an empty-string fallback; articleId and articleType are put as given.
        properties.put("algo_info", algoInfo != null ? algoInfo : "");
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_video_comment_retention", properties);
    }
}
