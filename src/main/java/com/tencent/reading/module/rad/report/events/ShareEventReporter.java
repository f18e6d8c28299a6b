/*
 * Builds share and item-view ad events, either from an Item plus caller strings or from a
 * ShareData, and passes them to ReportManager. Each method first runs fillSourceFields, which maps
 * a caller-via or source string to a doc source or push id. The builder chain then adds item,
 * channel and status codes. reportShareEventWithChannel ends a duration tracked under trackTag,
 * where the others send directly.
 */
package com.tencent.reading.module.rad.report.events;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.share.ShareData;

public class ShareEventReporter {

    /**
     * A null item sends nothing; callerVia here only drives the source fields and is not set as
     * the caller via itself.
     */
    public static void reportItemEvent(Item item, String callerVia) {
        if (item == null) {
            return;
        }
        GeneralEvent.Builder builder = new GeneralEvent.Builder();
        fillSourceFields(builder, item, callerVia);
        GeneralEvent event = builder.setItem(item)
                .setNewsDetail(1)
                .setAdFlag(1)
                .setTargetType(-3)
                .setAction(200)
                .setBeginTimeNow()
                .build2();
        ReportManager.getInstance().reportEventDirect(event);
    }

    public static void reportShareEvent(Item item, String channelId, String sourcePvid, String callerVia, String trackTag, String source) {
        // Delegates with an empty strategy.
        reportShareEventWithChannel(item, channelId, sourcePvid, callerVia, trackTag, source, "");
    }

    public static void reportShareEventWithChannel(Item item, String channelId, String sourcePvid, String callerVia, String trackTag, String source, String strategy) {
        GeneralEvent.Builder builder = new GeneralEvent.Builder();
        // The source string, not callerVia, drives fillSourceFields; callerVia is set on the event
        // separately.
        fillSourceFields(builder, item, source);
        GeneralEvent event = builder.setItem(item)
                .setChannelId(channelId)
                .setSourcePvid(sourcePvid)
                .setCallerVia(callerVia)
                .setTargetType(1)
                .setOperationStatus(1)
                .setItemStatus(10)
                .setAction(300)
                .setAdFlag(1)
                .setNewsDetail(1)
                .appendStrategy(strategy)
                .build2();
        // Sent through trackDurationEnd, so the event closes the duration tracked under trackTag.
        ReportManager.getInstance().trackDurationEnd(trackTag, event);
    }

    public static void fillSourceFields(GeneralEvent.Builder builder, Item item, String callerVia) {
        // Mapping: "weixin" gives doc source 2, "mobileQQPush" 1, "push" sets the item id as push
        // id plus doc source -1, empty or "rad_link" leaves both unset, and any other value gives
        // -1. For "push" the item must not be null.
        if ("weixin".equals(callerVia)) {
            builder.setDocSource(2);
            return;
        } else if ("mobileQQPush".equals(callerVia)) {
            builder.setDocSource(1);
            return;
        } else if ("push".equals(callerVia)) {
            builder.setPushId(item.getId());
        } else if (StringUtils2.isEmpty(callerVia) || "rad_link".equals(callerVia)) {
            return;
        }
        builder.setDocSource(-1);
    }

    public static void reportShareData(ShareData shareData) {
        if (shareData == null) {
            return;
        }
        // The share item is cast to Item, and mSchemaFrom, not mCallerVia, decides the source
        // fields.
        Item item = (Item) shareData.getItem();
        GeneralEvent.Builder builder = new GeneralEvent.Builder();
        fillSourceFields(builder, item, shareData.mSchemaFrom);
        GeneralEvent event = builder.setItem(item)
                .setCallerVia(shareData.mCallerVia)
                .setChannelId(shareData.channelId)
                .setNewsDetail(1)
                .setAdFlag(1)
                .setTargetType(-1)
                .setItemStatus(10)
                .setAction(200)
                .setBeginTimeNow()
                .build2();
        ReportManager.getInstance().reportEventDirect(event);
    }
}
