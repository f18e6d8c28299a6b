/*
 * Sends two channel events through BossReporter with static, stateless methods: pull-to-refresh
 * carries the channel id under "chlid", and block item click carries no properties.
 */
package com.tencent.reading.rss.channels.report;

import android.content.Context;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

/**
 * 频道操作事件的上报类
 */
public class ChannelReporter {
    public static void reportPullRefresh(Context context,String channelId){
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("chlid",channelId);
        BossReporter.trackEventWithProperties(context,"boss_channel_pull_refresh",propertiesSafeWrapper);
    }

    public static void reportBlockItemClick(Context context) {
        BossReporter.trackEvent(context, "boss_special_block_item_click");
    }
}
