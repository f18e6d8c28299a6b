/*
 * Chooses the list controller for a channel context. RSS_MEDIA channels get an offline or a
 * refresh controller, depending on whether the empty subscription channel should show; both wrap
 * the context in EncodedUserContext. On the "kuaibao" page this also moves HomeChannelController's
 * selected position as a side effect. Every other interface type is sorted by a chain of channel
 * type checks, with LabelChannelController as the fallback.
 */
package com.tencent.reading.rss.channels.channel.factory;

import com.tencent.reading.kkvideo.videotab.VideoTabController;
import com.tencent.reading.kkvideo.videotab.VideoTabListController;
import com.tencent.reading.kkvideo.videotab.VideoTabRecyclerController;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.rss.channels.ChannelInterfaceType;
import com.tencent.reading.rss.channels.DataSupplier.ChannelSupplier;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.context.EncodedUserContext;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.context.KbVideoContext;
import com.tencent.reading.rss.channels.controller.ChannelListContract;
import com.tencent.reading.rss.channels.controller.LabelChannelController;
import com.tencent.reading.rss.channels.controller.OfflineChannelController;
import com.tencent.reading.rss.channels.controller.PlainListController;
import com.tencent.reading.rss.channels.controller.RefreshChannelController;
import com.tencent.reading.rss.channels.controller.RefreshListController;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;
import com.tencent.reading.subscription.model.SubscriptionUtils;

/**
 * {@link ChannelListContract}工厂
 */

public class ControllerFactory {
    @SuppressWarnings("unchecked")
    public static ChannelListContract<? extends ChannelFormatter2<?, ChannelListResultWrapper>, ChannelListResultWrapper, ? extends ChannelSupplier<ChannelListResultWrapper>> createController(final IPtsChannelContext iContext) {
        IPtsChannelContext channelContext = iContext;
        Channel channel = channelContext.getChannel();
        // A null channel maps to EXTERNAL and goes to the default branch, where the type checks
        // receive that null channel.
        ChannelInterfaceType type = channel != null
                ? channel.getInterface() : ChannelInterfaceType.EXTERNAL;
        switch (type) {
            case RSS_MEDIA:
                // With page key "kuaibao", the home position is set to 0 here and to 1 on the
                // refresh path below; other page keys leave it unchanged.
                if (SubscriptionUtils.shouldShowEmptySubChannel()) {
                    if ("kuaibao".equals(iContext.getPageKey())) {
                        HomeChannelController.setSelectedPosition(0);
                    }
                    return new OfflineChannelController(new EncodedUserContext(iContext));
                }
                if ("kuaibao".equals(iContext.getPageKey())) {
                    HomeChannelController.setSelectedPosition(1);
                }
                return new RefreshChannelController(new EncodedUserContext(iContext));
            default:
                // The checks run in order, so a channel that passes several of them gets the first
                // match's controller. The three video-style controllers wrap the context in
                // KbVideoContext, while the rest take it as is.
                if (ChannelTypeChecks.isDouYin(channel)) {
                    return new VideoTabListController(new KbVideoContext(channelContext));
                } else if (ChannelTypeChecks.isVideo(channel)) {
                    return new VideoTabController(new KbVideoContext(channelContext));
                } else if (ChannelTypeChecks.isKuaiShou(channel)) {
                    return new VideoTabRecyclerController(new KbVideoContext(channelContext));
                } else if (ChannelTypeChecks.isWebView(channel)) {
                    return new RefreshListController(channelContext);
                } else if (ChannelTypeChecks.isViola(channel)) {
                    return new PlainListController(channelContext);
                } else {
                    // Fallback for any channel that fails every check above.
                    return new LabelChannelController(channelContext);
                }
        }
    }
}
