/*
 * Turns RadExtraInfo ad data into an Item and reports a GeneralEvent for it through ReportManager,
 * with the ad flag set to 1 and news detail set to 0.
 */
package com.tencent.reading.module.rad.report.events;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.download.model.RadExtraInfo;

public class RadEventHelper {

    /**
     * Copies only the pvid, news id, picture show type, article type and ad string. Null input
     * gives null.
     */
    public static Item toItem(RadExtraInfo radExtraInfo) {
        if (radExtraInfo != null) {
            Item item = new Item();
            item.pvid = radExtraInfo.pvid;
            item.id = radExtraInfo.newsid;
            item.picShowType = radExtraInfo.pic_show_type;
            item.articletype = radExtraInfo.article_type;
            item.adNewsCommon = radExtraInfo.ad_str;
            return item;
        }
        return null;
    }

    /**
     * Uses refresh type 2, operation status 0 and no time range. A null info gives an empty
     * channel id.
     */
    public static void reportEvent(RadExtraInfo radExtraInfo, int adStatus, int action) {
        String channelId = radExtraInfo != null ? radExtraInfo.channelId : "";
        reportEventDetail(radExtraInfo, action, 2, adStatus, 0, channelId, null);
    }

    public static void reportEventDetail(RadExtraInfo radExtraInfo, int action, int refreshType, int itemStatus, int operationStatus, String channelId, VideoReportHelper.TimeRange timeRange) {
        GeneralEvent.Builder builder = new GeneralEvent.Builder()
                .setItem(toItem(radExtraInfo))
                .setChannelId(channelId)
                .setItemStatus(itemStatus)
                .setAction(action)
                .setTargetType(refreshType)
                .setNewsDetail(0)
                .setAdFlag(1);

        // operationStatus is applied only together with a time range. Without a time range, the
        // begin time is set to now and operationStatus goes unused.
        if (timeRange != null) {
            builder.setBeginTime(timeRange.beginTime)
                    .setEndTime(timeRange.endTime)
                    .setTimeLong(timeRange.duration)
                    .setOperationStatus(operationStatus);
        } else {
            builder.setBeginTimeNow();
        }
        GeneralEvent event = builder.build2();
        ReportManager.getInstance().reportEvent(event);
    }

}
