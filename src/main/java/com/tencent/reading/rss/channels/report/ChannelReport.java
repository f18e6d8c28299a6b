/*
 * Static helpers that send two custom events through BossReporter. The pull-refresh event carries
 * the channel id as the "chlid" property, and the special-block click event carries no properties.
 */
package com.tencent.reading.rss.channels.report;

import android.content.Context;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

public class ChannelReport {

    /**
     * 栏目内点击下拉的上报
     */
    public static void reportChannelPullRefresh(Context context, String channeid){
        PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();
        wrapper.put("chlid", channeid);

        BossReporter.trackCustomEventWithProps(context, "boss_channel_pull_refresh", wrapper);
    }

    public static void reportSpecialBlockClick(Context context){
        BossReporter.trackCustomEvent(context, "boss_special_block_item_click");
    }

}
