/*
 * Sends tracking events for feed actions through BossReporter: user-center delete, comment, like
 * or unlike, and not-interested clicks. The comment, like and uninterest reports share article id,
 * the channel's server id and the current tab from the navigation manager. Comment and like
 * reports also carry a timestamp and, for an item of article type "301" with a non-empty vid, that
 * vid.
 */
package com.tencent.reading.report;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.framework.core.video.utils.VideoItemUtils;

import java.util.Properties;

/**
 * 微博相关操作的上报工具
 */
public class WeiboReporter {

    /**
     * 微博首页中“我的”list Delete
     */
    public static void reportUserCenterDelete(Context context) {
        BossReporter.trackEvent(context, "weibo_user_center_delete_click");
    }

    public static void reportCommentClick(Context context, Item item, Channel channel) {
        Properties properties = new PropertiesSafeWrapper();
        // The timestamp is the current time in milliseconds, sent as a string.
        properties.put("timestamp", System.currentTimeMillis() + "");
        // A null item is reported with an empty article id.
        properties.put("articleID", item != null ? item.getId() : "");
        properties.put("channel", channel.getRealServerId());
        properties.put("currentTab", INavigateManager.PROXY.get().getCurrentTab());
        // vid is added only for article type "301" with a non-empty getVid3 result, so other items
        // send no vid key.
        if (item != null && "301".equals(item.getArticletype())
                && !TextUtils.isEmpty(VideoItemUtils.getVid3(item))) {
            properties.put("vid", VideoItemUtils.getVid3(item));
        }
        BossReporter.trackEventWithProperties(context, "weibo_rss_comment_click", properties);

        // A second user-action report goes out only when the context is an instance of the class
        // KBIntentAgent returns for SplashActivity. Its area is list_followed for channels whose
        // server id passes isNewsSubId, and list_article otherwise.
        if (KBIntentAgent.getActivityClass("SplashActivity").isInstance(context)) {
            UserActionReporter.create()
                    .setRef(ParamsFactory.createParams100202())
                    .setArea(ChannelTypeChecks.isNewsSubId(channel.getRealServerId())
                            ? "list_followed"
                            : "list_article")
                    .setElementInfo(ElementInfoFactory.itemElementInfo(item))
                    .send();

        }
    }

    /**
     * Builds the same properties as reportCommentClick but sends no user-action report.
     */
    public static void reportLikeClick(Context context, Item item, Channel channel, boolean isUnlike) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("timestamp", System.currentTimeMillis() + "");
        properties.put("articleID", item != null ? item.getId() : "");
        properties.put("channel", channel.getRealServerId());
        properties.put("currentTab", INavigateManager.PROXY.get().getCurrentTab());
        if (item != null && "301".equals(item.getArticletype()) && !TextUtils.isEmpty(VideoItemUtils.getVid3(item))) {
            properties.put("vid", VideoItemUtils.getVid3(item));
        }
        // One method serves both directions: isUnlike only picks the event name, while the
        // properties stay the same.
        BossReporter.trackEventWithProperties(context, !isUnlike ? "weibo_rss_like_click" : "weibo_rss_unlike_click", properties);
    }

    public static void reportUninterestClick(Context context, String articleId, Channel channel) {
        Properties properties = new PropertiesSafeWrapper();
        // Unlike the comment and like reports, this one has no timestamp or vid.
        properties.put("articleID", articleId);
        properties.put("channel", channel.getRealServerId());
        properties.put("currentTab", INavigateManager.PROXY.get().getCurrentTab());
        BossReporter.trackEventWithProperties(context, "weibo_uninterest_btn_click", properties);
    }
}
