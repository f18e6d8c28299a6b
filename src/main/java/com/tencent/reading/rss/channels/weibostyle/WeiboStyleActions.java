/*
 * Wires click handling onto the function bar and the subscribe bar of a list item, capturing the
 * item and channel from the view params at bind time. Like clicks go through the login service
 * before the like view is toggled and reported. Comment clicks open the comment screen, and share
 * clicks hand the item's photo URLs to the adapter's action listener. Subscribe clicks post an
 * ItemEvent on the event bus. When a required argument is null, either method returns before
 * setting any listener.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.PageLoadingManager;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.view.ListSubscribeBar;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewParams;
import com.tencent.reading.rss.channels.weibo.event.ItemEvent;
import com.tencent.reading.rss.channels.weibostyle.reporting.WeiboReportHelper;
import com.tencent.reading.subscription.jump.SubscriptionJumper;
import com.tencent.reading.ui.CommentViewActivity;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.functions.Action;

/**
 * 封装一组相关的操作
 *
 *
 */
public class WeiboStyleActions {
    /**
     * 设置功能条
     */
    public static void bindFunctionBar(final Context context, final BaseChannelListItemBinder
            binder, final WeiboStyleFunctionBar functionBar, ItemViewParams params, int apiLevel) {


        // A missing argument leaves the bar without a new listener.
        if (params == null || params.item == null || params.channel == null || functionBar == null || binder == null) {
            return;
        }

        final Channel channel = params.channel;
        final Item feedItem = params.item;

        functionBar.setOnFunctionClickListener(new WeiboStyleFunctionBar.WeiboFunctionClickListener() {
            @Override
            public void onLikeClick(View view) {
                if (feedItem == null || !ArticleConfigHelper.isGoodEnabled(feedItem)) {
                    return;
                }
                ILoginProxyService loginProxyService = AppManifest.getInstance().queryService
                        (ILoginProxyService.class);
                // Toggling and reporting happen inside the callback passed to doLikeLogin, so the
                // login service decides when they run.
                loginProxyService.doLikeLogin(feedItem, new Action() {
                    @Override
                    public void run() throws Exception {
                        functionBar.likeView.toggleLike();
                        WeiboReportHelper.getInstance().reportInterestClick(feedItem);

                    }
                });
            }

            @Override
            public void onCommentClick(View view) {
                CommentViewActivity.start(view.getContext(), feedItem, channel.getChannelName());
                if (feedItem != null) {
                    WeiboReportHelper.getInstance().reportVideoPlay(feedItem);
                }
            }

            @Override
            public void onShareClick(View view) {

                if (ArticleConfigHelper.isShareEnabled(feedItem)) {
                    final String[] urls = ChannelItemUtils.getPhotoUrls(feedItem);
                    // Position and header position are read from the binder at click time, not
                    // captured at bind. The call is skipped when the adapter has no action
                    // listener or the item yields no photo URLs.
                    if (binder.getAdapter().actionListener != null && urls != null) {
                        binder.getAdapter().actionListener.actionShare(feedItem, urls, view, binder.getPosition(), binder.getHeaderPosition());
                    }

                    // The report is sent whenever sharing is enabled, even when no listener was
                    // present to perform the share.
                    UserActionReporter.create()
                            .setRef(ParamsFactory.createParams100201())
                            .setArea("zhuanti_news_list")
                            .setElementInfo(ElementInfoFactory.buttonElement("share", feedItem.getId()))
                            .addParam("share_from", "zhuanti_cell_pic")
                            .send();

                }
            }
        });

    }

    public static void bindSubscribeBar(final Context context, final ListSubscribeBar
            subscribeBar, ItemViewParams params, int apiLevel) {


        if (subscribeBar == null || params == null || params.item == null || params
                .channel == null) {
            return;
        }

        final Channel channel = params.channel;
        final Item feedItem = params.item;
        // The channel name is captured once and passed as the source when opening subscription
        // pages.
        final String channelKey = channel.getChannelName();
        subscribeBar.setOnClickListeners(new ListSubscribeBar.ClickListener() {
            @Override
            public void onAvatarClick(View view) {
                // Avatar and name clicks behave the same way, both opening the item's card.
                SubscriptionJumper.open(context, feedItem.getCard(), channelKey, -1);
            }

            @Override
            public void onNameClick(View view) {
                SubscriptionJumper.open(context, feedItem.getCard(), channelKey, -1);
            }

            @Override
            public void onSubscribeClick(View view) {
                // Subscribing needs the card. Without it, the click does nothing and nothing is
                // reported.
                if (feedItem == null || feedItem.card == null) {
                    return;
                }
                // The event is tagged with PageLoadingManager.class and carries the item and
                // channel to whoever handles it on the bus.
                EventBus.getInstance().post(new ItemEvent(PageLoadingManager.class,
                        feedItem, channel));
                WeiboReportHelper.getInstance().reportMediaClick(feedItem);
            }
        });

    }

}
