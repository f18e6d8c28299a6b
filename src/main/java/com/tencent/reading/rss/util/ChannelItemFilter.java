/*
 * Decides how feed items recommended from another channel are treated and whether a channel may
 * show intelligent-channel inserts. needsRecommendReplace combines the cross-channel check with a
 * fixed sample: the item's id hash picks a bucket from 0 to 99, and the item is kept when that
 * bucket falls below one minus the remote subscription probability. The probability is cached in a
 * static field shared by all callers. Channel selection and blocking both go through the
 * ChannelsDatasManager singleton.
 */
package com.tencent.reading.rss.util;

import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.kbcontext.feeds.facade.SelectionErr;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.shareprefrence.AppSharedPrefs;

import java.util.Random;

public class ChannelItemFilter {
    private static Random random = new Random();
    private static float subscriptionProbability = -1;

    /**
     * 尝试选中频道
     *
     * @return true:选中成功 false:选中失败
     */
    public static boolean trySelectChannel(String serverId, boolean selected) {
        // Only the SUC result counts as success; every other error value maps to false.
        SelectionErr selectionErr = ChannelsDatasManager.getInstance().selectSuggestedChannel(serverId, selected);
        if (SelectionErr.SUC.equals(selectionErr)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * check should show recommend news(first or replace)
     */
    public static boolean shouldShowRecommend(Item feedItem, Channel currentChannel) {
        if (!isRecommendedFromOtherChannel(feedItem, currentChannel)) return false;


        return true;
    }

    /**
     * check whether current item should replace recommend news
     */
    public static boolean needsRecommendReplace(Item feedItem, Channel currentChannel) {
        boolean isRecommendedItem = isRecommendedFromOtherChannel(feedItem, currentChannel);
        // Both checks are always evaluated, so the remote config is read even when the item is not
        // cross-channel.
        boolean isInBucket = isInSampleBucket(feedItem, getRemoteNonSubscriptionProbability());
        return isRecommendedItem && isInBucket;
    }

    public static boolean isRecommendedFromOtherChannel(Item feedItem, Channel currentChannel) {
        // 新闻的频道id和推荐频道id都存在，且两者不同
        boolean isOtherChannel = feedItem != null
                && !TextUtils.isEmpty(feedItem.getServerId())
                && !TextUtils.isEmpty(feedItem.getRecommChannel())
                && (!feedItem.getServerId().equals(feedItem.getRecommChannel()));

        // A null current channel also rejects the item, even when the ids differ.
        return isOtherChannel && currentChannel != null;
    }

    /**
     * check whether intelligent channel is allowed for current channel
     *
     * @return true 允许使用插入智能频道    false 不允许使用智能插屏
     */
    public static boolean isIntelligentChannelAllowed(Channel currentChannel) {
        // currentChannel must be non-null; a channel already among the manager's selected ids
        // never gets intelligent inserts.
        if (isChannelBlocked(currentChannel.getServerId())) {
            return false;
        }
        // Only a stored value of 1 disables inserts; the default -1 and any other value allow
        // them.
        int allowIntelligent = AppSharedPrefs.getConfigPrefs().getInt("SP_KEY_FOR_INTELLIGENT", -1);
        if (allowIntelligent == 1) { // 配置不允许使用智能插屏
            return false;
        }
        return true;
    }

    public static boolean isChannelBlocked(String serverId) {
        return ChannelsDatasManager.getInstance().containsSelectedId(serverId);
    }

    private static float getRemoteNonSubscriptionProbability() {
        RemoteConfigV2 remoteConfigV2 = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        // When the config is missing, the value cached by an earlier call is reused rather than
        // reset.
        if (null != remoteConfigV2) {
            subscriptionProbability = remoteConfigV2.getSubscription_Probability();
        }
        // A negative value, including the initial -1, falls back to 0.8, so the method then
        // returns about 0.2.
        if (subscriptionProbability < 0) {
            subscriptionProbability = 0.8f;
        }
        return 1.0f - subscriptionProbability;
    }

    public static boolean isInSampleBucket(Item feedItem, final float probability) {
        if (null == feedItem) return false;
        // 按id的hash抽样
        long random = feedItem.getId().hashCode();
        // Example: a hash of -1234 gives -1234 % 100 = -34, then -0.34, then 0.34; with
        // probability 0.2 the item is outside the bucket. The same id always lands in the same
        // bucket.
        float absRandomFix = Math.abs((random % 100) / 100f);

        return absRandomFix < probability;
    }
}
