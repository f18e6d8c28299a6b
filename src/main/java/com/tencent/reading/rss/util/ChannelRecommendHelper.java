/*
 * Decides whether a feed item should be shown as a recommendation from another channel, and wraps
 * the channel-selection queries used around it. shouldRecommend needs two tests to pass.
 * isCrossChannelRecommend checks that the item names a recommending channel that differs from its
 * own server id. isBelowThreshold places the item in a fixed bucket from its id hash and compares
 * that bucket with a reject probability taken from remote config. The only shared state is the
 * cached subscription probability.
 */
package com.tencent.reading.rss.util;

import android.text.TextUtils;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.kbcontext.feeds.facade.SelectionErr;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.shareprefrence.ConfigPrefs;

import java.util.Random;

public class ChannelRecommendHelper {

    private static Random random = new Random();

    /**
     * 订阅概率，未读取配置时为 -1
     */
    private static float subscriptionProbability = -1f;
    /**
     * Returns 1 minus the subscription probability and re-reads remote config on every call. With
     * no config, the last cached value is reused. A negative value, including the initial -1,
     * falls back to 0.8, which gives 0.2.
     */
    private static float getRejectProbability() {
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (config != null) {
            subscriptionProbability = config.getSubscription_Probability();
        }

        if (subscriptionProbability <0f) {
            subscriptionProbability = 0.8f;
        }
        return (1 - subscriptionProbability);
    }

    /**
     * 是否在概率之内
     * @param item Item
     * @param rejectProbability 拒绝概率的最大值
     * @return true/false
     */
    public static boolean isBelowThreshold(Item item, float rejectProbability) {
        boolean ret = false;
        if (item == null) return ret;
        // Maps the id hash to a fixed bucket from 0 to 0.99, so one item always gets the same
        // answer. For example, a hash of -1234 gives -34, then 0.34, which is not below 0.2.
        float flatPro = Math.abs((item.getId().hashCode() % 100) / 100f);
        if (flatPro < rejectProbability) {
            ret = true;
        }
        return ret;
    }


    /**
     * 该列表项是否适用于当前频道
     * @param item Item
     * @param channel Channel
     * @return  true/false
     */
    public static boolean isValidForChannel(Item item,Channel channel) {

        boolean isDataOK = isCrossChannelRecommend(item,channel);

        if (!isDataOK) {
            return false;
        }

        return true;

    }

    /**
     * 是否为该用户个性化推荐频道，而不是用户选择频道
     */
    public static boolean isIntelligentChannel(Channel channel) {
        //用户是否选择了这个频道
        boolean isUserSelected = ChannelRecommendHelper.isChannelAvailable(channel.getServerId());

        // A channel counts only when the user has not selected it and the stored int is not 1; a
        // missing key reads as -1.
        return !isUserSelected && ConfigPrefs.getConfigPrefs().getInt("SP_KEY_FOR_INTELLIGENT", -1) != 1;

    }


    /**
     * 此频道是否被选中
     */
    public static boolean isChannelAvailable(String serverId) {

        ChannelsDatasManager channelsDatasManager = ChannelsDatasManager.getInstance();

        return channelsDatasManager.containsSelectedId(serverId);
    }

    /**
     * 频道选择是否成功
     * @param serverId 服务器Id
     * @return true/false
     */
    public static boolean isSelectionSuccessful(String serverId, boolean isSearchResult) {
        SelectionErr result = ChannelsDatasManager.getInstance().selectSuggestedChannel(serverId,isSearchResult);

        if (SelectionErr.SUC.equals(result)) {
            return true;
        }


        return false;
    }

    /**
     * 是否跨频道推荐
     * @param item Item
     * @param channel 频道
     * @return true/false
     */
    public static boolean shouldRecommend(Item item, Channel channel) {

        boolean isCross = isCrossChannelRecommend(item,channel);
        boolean isBelow = isBelowThreshold(item,getRejectProbability());
        return isCross && isBelow;

    }

    /**
     * 为跨频道推荐
     * @param item Item
     * @param channel Channel
     * @return true/false
     */
    public static boolean isCrossChannelRecommend(Item item, Channel channel) {
        // The channel argument is only checked for null; every other test uses the item's own
        // fields.
        boolean isDataOK = item != null
                && !TextUtils.isEmpty(item.getServerId())
                && !TextUtils.isEmpty(item.getRecommChannel())
                && !item.getServerId().equals(item.getRecommChannel());
        isDataOK  = isDataOK && (channel != null);

        return isDataOK;
    }

}
