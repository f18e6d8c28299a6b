/*
 * Singleton that sends click and subscribe-button events for the media ranking lists. init must
 * run first to supply the context and current sub-channel, whose name is sent as the category;
 * until then both report methods return without sending.
 */
package com.tencent.reading.subscription.report;

import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.weibo.binder.ChannelConfig;
import com.tencent.reading.subscription.model.RssMediaCategory;

public class RankMediaReporter {
    private Context context;
    private RssMediaCategory mCurrentSubChannel;
    private static final RankMediaReporter instance = new RankMediaReporter();

    public static RankMediaReporter getInstance() {
        return instance;
    }

    private RankMediaReporter() {
    }

    public void init(Context context, RssMediaCategory rssMediaCategory) {
        this.context = context;
        this.mCurrentSubChannel = rssMediaCategory;
    }

    public void reportRankClick(ChannelConfig channelConfig, RssCatListItem rssCatListItem) {
        if (channelConfig == null || this.mCurrentSubChannel == null || this.context == null) {
            return;
        }
        // Only the two ranking-list channel ids are reported; any other channel config is ignored.
        if ("all_rank_list".equals(channelConfig.id) || "rank_list".equals(channelConfig.id)) {
            SubscriptionReporter.newBuilder(this.context).setEventName("boss_mediatop_cp_click").setCategory(this.mCurrentSubChannel.name).build().report();
        }
    }

    public void reportRankSubscribe(ChannelConfig channelConfig, RssCatListItem rssCatListItem) {
        if (channelConfig == null || this.mCurrentSubChannel == null || this.context == null) {
            return;
        }
        if ("all_rank_list".equals(channelConfig.id) || "rank_list".equals(channelConfig.id)) {
            // Status becomes cancel when the service reports the item as already subscribed, and
            // sub otherwise.
            boolean zIsSubscribedRssMedia = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(rssCatListItem);
            // The channel id is sent as from, so events from the two lists can be told apart.
            SubscriptionReporter.newBuilder(this.context).setEventName("boss_mediatop_subbutton_click").setCategory(this.mCurrentSubChannel.name).setStatus(zIsSubscribedRssMedia ? "cancel" : "sub").setMediaId(rssCatListItem.getRealMediaId()).setMediaName(rssCatListItem.getChlname()).setFrom(channelConfig.id).build().report();
        }
    }
}
