/*
 * Sends card click and exposure events to BossReporter for a channel list item. Every public
 * method picks its event key with isZhuantiItem: a zhuantiType of "1" selects the
 * boss_careworld_card family, anything else the special_block family. Title, footer, more-card and
 * scroll events go through reportMainItem with only the card item's fields, while core-item events
 * also send the core item's id and article type. A null channel is reported as the literal from
 * value "channel is null".
 */
package com.tencent.reading.rss.channels.util;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.PropertiesSafeWrapper;

/**
 * Channel 相关数据上报
 */
public class ChannelReportUtils {
    /**
     * Both items must be non-null or nothing is sent; id and articleType describe the clicked core
     * entry, and the main_ fields describe the card that holds it.
     */
    public static void reportCoreItemClick(Context context, Item coreItem, Item item, Channel channel){
        if (coreItem == null || item == null) {
            return;
        }
        //核心数据被点击
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        props.put("id", coreItem.getId());
        props.put("articleType", coreItem.getArticletype());
        //附加字段
        props.put("main_id", item.getId());
        props.put("main_articleType", item.getArticletype());
        props.put("main_detailShowType", item.detailShowType);
        props.put("from", channel != null ? channel.getServerId() : "channel is null");
        BossReporter.trackEventWithProperties(context, isZhuantiItem(item) ? "boss_careworld_card_item_click" : "special_block_core_item_click", props);
    }

    public static void reportTitleClick(Context context, Item item, Channel channel) {
        //点击标题
        reportMainItem(context, channel, item, isZhuantiItem(item) ? "boss_careworld_card_title_click" : "special_block_title_click");
    }

    /**
     * Shared sender for card-level events: a null item sends nothing, otherwise main_id,
     * main_articleType, main_detailShowType and from go out under key.
     */
    private static void reportMainItem(Context context, Channel channel, Item item, String key) {
        if (item == null) {
            return;
        }
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        props.put("main_id", item.getId());
        props.put("from", channel != null ? channel.getServerId() : "channel is null");
        props.put("main_articleType", item.getArticletype());
        props.put("main_detailShowType", item.detailShowType);
        BossReporter.trackEventWithProperties(context, key, props);
    }


    /**
     * Only the exact string "1" counts; a null item or a null zhuantiType gives false.
     */
    private static boolean isZhuantiItem(Item item) {
        if (item == null) {
            return false;
        }
        return "1".equals(item.zhuantiType);
    }

    /**
     * Same fields and null rule as reportCoreItemClick, differing only in the exposure event keys.
     */
    public static void reportCoreItemExposure(Context context, Item coreItem, Item item, Channel channel) {
        if (coreItem == null || item == null) {
            return;
        }
        //核心数据曝光
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        props.put("id", coreItem.getId());
        props.put("articleType", coreItem.getArticletype());
        //附加字段
        props.put("main_id", item.getId());
        props.put("main_articleType", item.getArticletype());
        props.put("main_detailShowType", item.detailShowType);
        props.put("from", channel != null ? channel.getServerId() : "channel is null");
        BossReporter.trackEventWithProperties(context, isZhuantiItem(item) ? "boss_careworld_card_core_item_exposure" : "special_block_core_item_exposure", props);
    }

    public static void reportFooterClick(Context context, Item item, Channel channel){
        reportMainItem(context, channel, item, isZhuantiItem(item) ? "boss_careworld_card_footer_click" : "special_block_footer_click");
    }

    public static void reportMoreCardExposure(Context context, Item item, Channel channel) {
        reportMainItem(context, channel, item, isZhuantiItem(item) ? "boss_careworld_card_more_card_exposure" : "special_block_more_card_exposure");
    }

    public static void reportMoreCardClick(Context context, Item item, Channel channel) {
        reportMainItem(context, channel, item, isZhuantiItem(item) ? "boss_careworld_card_more_card_click" : "special_block_more_card_click");
    }

    public static void reportScrollClick(Context context, Item item, Channel channel) {
        // Unlike the other methods, the non-careworld key here does not follow the click naming:
        // it is special_block_horizontal_list_scroll.
        reportMainItem(context, channel, item, isZhuantiItem(item) ? "boss_careworld_card_scroll_click" : "special_block_horizontal_list_scroll");
    }
}
