/*
 * Sends analytics for clicks on feed items: like or unlike, comment, not-interested, and the
 * user-centre delete button. Most methods fill a PropertiesSafeWrapper with the article id, the
 * channel's real server id and the current tab from INavigateManager.PROXY, then pass it to
 * BossReporter. Comment clicks can additionally send an ElementActionReport.
 */
package com.tencent.reading.report;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.util.Properties;

public class WeiboRssReporter {

    /**
     * A false isLiked sends weibo_rss_like_click and a true one sends weibo_rss_unlike_click. A
     * null item gives articleID "", but channel is dereferenced directly and must not be null.
     */
    public static void reportLikeClick(Context context, Item item, Channel channel, boolean isLiked) {
        Properties properties = new PropertiesSafeWrapper();
        // The timestamp is the current epoch milliseconds as a decimal string.
        properties.put("timestamp", System.currentTimeMillis() + "");
        properties.put("articleID", item != null ? item.getId() : "");
        properties.put("channel", channel.getRealServerId());
        properties.put("currentTab", INavigateManager.PROXY.get().getCurrentTab());
        // A vid property is added only for article type "301" when VideoItemUtils.getVid3 returns
        // a non-empty value.
        if (item != null && "301".equals(item.getArticletype())) {
            if (!TextUtils.isEmpty(VideoItemUtils.getVid3(item))) {
                properties.put("vid", VideoItemUtils.getVid3(item));
            }
        }
        if (!isLiked) {
            BossReporter.trackCustomEventWithProps(context, "weibo_rss_like_click", properties);
        } else {
            BossReporter.trackCustomEventWithProps(context, "weibo_rss_unlike_click", properties);
        }
    }

    public static void reportCommentClick(Context context, Item item, Channel channel) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("timestamp", System.currentTimeMillis() + "");
        properties.put("articleID", item != null ? item.getId() : "");
        properties.put("channel", channel.getRealServerId());
        properties.put("currentTab", INavigateManager.PROXY.get().getCurrentTab());
        if (item != null && "301".equals(item.getArticletype())) {
            if (!TextUtils.isEmpty(VideoItemUtils.getVid3(item))) {
                properties.put("vid", VideoItemUtils.getVid3(item));
            }
        }
        // This event is sent for every call, before and independent of the context check that
        // follows.
        BossReporter.trackCustomEventWithProps(context, "weibo_rss_comment_click", properties);

        // The element action report goes out only when context is an instance of the class
        // registered as SplashActivity. The area is list_followed for channels isNewsSubId accepts
        // and list_article otherwise.
        if (KBIntentAgent.getActivityClass("SplashActivity").isInstance(context)) {
            ElementActionReport.create().setActionInfo(ElementParamFactory.create100202())
                    .setArea(ChannelTypeChecks.isNewsSubId(channel.getRealServerId()) ?
                            "list_followed" : "list_article")
                    .setElementInfo(ElementInfoHelper.buildElementInfo(item)).sendDefault();
        }
    }

    /**
     * Unlike the other click reports, this one carries no timestamp and takes the article id as
     * given rather than from an Item.
     */
    public static void reportUninterestClick(Context context, String articleId, Channel channel) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("articleID", articleId);
        properties.put("channel", channel.getRealServerId());
        properties.put("currentTab", INavigateManager.PROXY.get().getCurrentTab());
        BossReporter.trackCustomEventWithProps(context, "weibo_uninterest_btn_click", properties);
    }

    public static void reportUserCenterDelete(Context context) {
        // Sends the event name alone, with no properties.
        BossReporter.trackCustomEvent(context, "weibo_user_center_delete_click");
    }
}
