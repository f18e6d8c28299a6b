/*
 * Static helpers that attach click handlers to the subscribe bar and the function bar of a
 * Weibo-style list item. Each helper captures the item and channel from the view params at bind
 * time, so the handlers act on the item bound most recently, and rebinding replaces the listener.
 * Neither helper does anything when a required argument is missing, which leaves any earlier
 * listener in place.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;
import android.view.View;

import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.login.manager.LikeLoginChecker;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.view.ListSubscribeBar;
import com.tencent.reading.rss.channels.weibo.event.ItemClickEvent;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewParams;
import com.tencent.reading.rss.channels.weibostyle.report.WeiboStyleReporter;
import com.tencent.reading.subscription.jump.UserCenterNavigator;
import com.tencent.reading.module.home.main.PagePlaceholderManager;
import com.tencent.reading.ui.CommentViewActivity;
import com.tencent.reading.utils.ArticleConfigChecks;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.functions.Action;

public class WeiboStyleBinders {

    public static void bindSubscribeBar(
            final Context context, ListSubscribeBar subscribeBar,
            ItemViewParams params, int viewType) {
        // All four must be present, or the bar keeps whatever listener it already had.
        if (subscribeBar != null && params != null && params.item != null && params.channel != null) {
            final Channel channel = params.channel;
            final Item item = params.item;
            final String channelId = channel.getChannelName();
            // Avatar and name clicks both open the card owner's user center, passing the channel
            // name and -1 as the last argument.
            ListSubscribeBar.ClickListener mOnBarClickListener = new ListSubscribeBar.ClickListener() {
                @Override
                public void onAvatarClick(View v) {
                    UserCenterNavigator.openUserCenter(context, item.getCard(), channelId, -1);
                }

                @Override
                public void onNameClick(View v) {
                    UserCenterNavigator.openUserCenter(context, item.getCard(), channelId, -1);
                }

                @Override
                public void onSubscribeClick(View v) {
                    // Only when the item has a card, posts an ItemClickEvent tagged with
                    // PagePlaceholderManager's class and reports a media click.
                    if (item != null && item.card != null) {
                        EventBus.getInstance().post(new ItemClickEvent(PagePlaceholderManager.class, item, channel));
                        WeiboStyleReporter.getInstance().reportMediaClick(item);
                    }
                }
            };
            subscribeBar.setOnClickListeners(mOnBarClickListener);
        }
    }


    public static void bindFunctionBar(final Context context, final BaseChannelListItemBinder binder, final WeiboStyleFunctionBar functionBar, ItemViewParams params, int viewType) {

        if (params == null || params.item == null
                || params.channel == null || functionBar == null || binder == null) {
            return;
        }
        final Channel channel = params.channel;
        final Item item = params.item;

        functionBar.setOnFunctionClickListener(new WeiboStyleFunctionBar.FunctionClickListener() {
            @Override
            public void onLikeClick(final View view) {
                if (item == null) {
                    return;
                }
                // Likes are ignored when the item's config disables them. Otherwise the animation
                // and the report run only once LikeLoginChecker lets the action through.
                if (ArticleConfigChecks.isGoodEnabled(item)) {
                    LikeLoginChecker.getInstance().runAfterLoginCheck(item, new Action() {
                        @Override
                        public void run() throws Exception {
                            functionBar.likeView.playLikeAnimation();
                            WeiboStyleReporter.getInstance().reportSubscribe(item);
                        }
                    });
                }
            }

            @Override
            public void onCommentClick(View v) {
                // Opens the comment screen with the channel name before reporting.
                CommentViewActivity.start(v.getContext(), item, channel.getChannelName());
                if (item != null) {
                    WeiboStyleReporter.getInstance().reportVideoPlay(item);
                }
            }

            @Override
            public void onShareClick(View v) {
                if (ArticleConfigChecks.isShareEnabled(item)) {
                    // The share action goes to the adapter only when it has an action listener and
                    // the item yields thumbnail URLs. The element report below is sent whenever
                    // sharing is enabled, even if no share action ran.
                    String[] listPagePics = ChannelListItemHelper.getThumbnailUrls(item);
                    if (binder.getAdapter().actionListener != null && listPagePics != null) {
                        binder.getAdapter().actionListener.actionShare(item, listPagePics, v, binder.getBinderType(), binder.getHeaderPosition());
                    }
                    // Reports a share button action for the item id in the zhuanti_news_list area,
                    // with share_from set to zhuanti_cell_pic.
                    ElementActionReport.create()
                            .setActionInfo(ElementParamFactory.create100201())
                            .setArea("zhuanti_news_list")
                            .setElementInfo(ElementInfoFactory.buttonInfo("share", item.getId()))
                            .addParam("share_from", "zhuanti_cell_pic")
                            .sendDefault();
                }
            }
        });
    }
}
