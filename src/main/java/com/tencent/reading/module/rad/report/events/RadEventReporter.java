/*
 * Builds ad-flagged GeneralEvents from RAD extra info and hands them to ReportManager. reportEvent
 * is a shortcut using target type 2, operation status 0, no time span and the extra info's
 * channel, or an empty one for null.
 */
package com.tencent.reading.module.rad.report.events;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.download.model.RadExtraInfo;

/**
 * RAD event reporter.
 */
public class RadEventReporter {

    public static void reportEvent(RadExtraInfo extraInfo, int status, int tagID) {
        // The tag id is sent as the action and the status as the result.
        reportGeneralEvent(extraInfo, tagID, 2, status, 0, (extraInfo != null) ? extraInfo.channelId : "", null);
    }

    public static void reportGeneralEvent(RadExtraInfo extraInfo, int action, int targetType,
                                   int isSuccess, int operationIsSuccess, String channel,
                                   VideoEventReporter.TimeSpan timeSpan) {
        GeneralEvent.Builder builder = new GeneralEvent.Builder()
                .setItem(toItem(extraInfo))
                .setChannelId(channel)
                .setResult(isSuccess)
                .setAction(action)
                .setTargetType(targetType)
                .setNewsDetail(0)
                .setAdFlag(1);
        // With a time span, its begin, end and duration are used along with the operation status;
        // without one only the begin time is set to now, and operationIsSuccess is not used.
        if(null != timeSpan) {
            builder.setBeginTime(timeSpan.startTime)
                .setEndTime(timeSpan.endTime)
                .setTimeLong(timeSpan.duration)
                .setOperationStatus(operationIsSuccess);
        } else {
            builder.setBeginTimeNow();
        }
        GeneralEvent event = builder.build2();
        ReportManager.getInstance().reportEvent(event);
    }

    /**
     * Copies only the fields the event needs into a new Item; null input gives null.
     */
    public static Item toItem(RadExtraInfo extraInfo) {
        if (null != extraInfo) {
            Item item = new Item();
            item.pvid = extraInfo.pvid;
            item.id = extraInfo.newsid;
            item.picShowType = extraInfo.pic_show_type;
            item.articletype = extraInfo.article_type;
            item.adNewsCommon = extraInfo.ad_str;
            return item;
        }
        return null;
    }

}
