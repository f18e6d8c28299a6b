/*
 * Sends analytics events for clicks and exposures on topic-style cards and their inner items
 * through BossReporter. Each public method picks one of two event names by whether the card's
 * zhuantiType is exactly "1": boss_careworld_* names when it is, special_block_* names otherwise.
 * Card-level events go through reportEvent, which attaches the card id, article type, detail show
 * type and the channel's server id. The two core-item methods send the same card properties plus
 * the inner item's id and article type. Nothing is sent when the card is null, or, for core items,
 * when either item is null.
 */
package com.tencent.reading.rss.channels.util;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.PropertiesSafeWrapper;

/**
 * 专题卡片点击与曝光上报
 */
public class CareWorldReporter {

    /**
     * With a null block, isZhuantiCard returns false, so the special_block name is chosen, but
     * reportEvent then drops the event; every card-level method here behaves the same way.
     */
    public static void reportCardTitleClick(Context context, Item block, Channel channel) {
        if (isZhuantiCard(block)) {
            reportEvent(context, channel, block, "boss_careworld_card_title_click");
        } else {
            reportEvent(context, channel, block, "special_block_title_click");
        }
    }

    public static void reportCardFooterClick(Context context, Item block, Channel channel) {
        if (isZhuantiCard(block)) {
            reportEvent(context, channel, block, "boss_careworld_card_footer_click");
        } else {
            reportEvent(context, channel, block, "special_block_footer_click");
        }
    }

    public static void reportMoreCardExposure(Context context, Item block, Channel channel) {
        if (isZhuantiCard(block)) {
            reportEvent(context, channel, block, "boss_careworld_card_more_card_exposure");
        } else {
            reportEvent(context, channel, block, "special_block_more_card_exposure");
        }
    }

    public static void reportMoreCardClick(Context context, Item block, Channel channel) {
        if (isZhuantiCard(block)) {
            reportEvent(context, channel, block, "boss_careworld_card_more_card_click");
        } else {
            reportEvent(context, channel, block, "special_block_more_card_click");
        }
    }

    /**
     * Keys with the main_ prefix describe the enclosing card, and the unprefixed id and
     * articleType describe the inner item, so one event carries both.
     */
    public static void reportCoreItemClick(Context context, Item item, Item block, Channel channel) {
        if (item == null || block == null) {
            return;
        }
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("id", item.getId());
        properties.put("articleType", item.getArticletype());
        properties.put("main_id", block.getId());
        properties.put("main_articleType", block.getArticletype());
        properties.put("main_detailShowType", block.detailShowType);
        // A null channel still sends the event, with the literal text "channel is null" as from
        // instead of a server id.
        properties.put("from", channel != null ? channel.getServerId() : "channel is null");
        if (isZhuantiCard(block)) {
            BossReporter.trackCustomEventWithProps(context, "boss_careworld_card_item_click", properties);
        } else {
            BossReporter.trackCustomEventWithProps(context, "special_block_core_item_click", properties);
        }
    }

    public static void reportCoreItemExposure(Context context, Item item, Item block, Channel channel) {
        if (item == null || block == null) {
            return;
        }
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("id", item.getId());
        properties.put("articleType", item.getArticletype());
        properties.put("main_id", block.getId());
        properties.put("main_articleType", block.getArticletype());
        properties.put("main_detailShowType", block.detailShowType);
        properties.put("from", channel != null ? channel.getServerId() : "channel is null");
        if (isZhuantiCard(block)) {
            BossReporter.trackCustomEventWithProps(context, "boss_careworld_card_core_item_exposure", properties);
        } else {
            BossReporter.trackCustomEventWithProps(context, "special_block_core_item_exposure", properties);
        }
    }

    /**
     * The two names differ in more than the prefix: the topic card sends a scroll_click event and
     * other cards send horizontal_list_scroll.
     */
    public static void reportScrollClick(Context context, Item block, Channel channel) {
        if (isZhuantiCard(block)) {
            reportEvent(context, channel, block, "boss_careworld_card_scroll_click");
        } else {
            reportEvent(context, channel, block, "special_block_horizontal_list_scroll");
        }
    }

    /**
     * Shared by the card-level methods; the event name comes only from the caller, and the four
     * card keys match the ones the core-item methods send.
     */
    private static void reportEvent(Context context, Channel channel, Item block, String event) {
        if (block == null) {
            return;
        }
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("main_id", block.getId());
        properties.put("from", channel != null ? channel.getServerId() : "channel is null");
        properties.put("main_articleType", block.getArticletype());
        properties.put("main_detailShowType", block.detailShowType);
        BossReporter.trackCustomEventWithProps(context, event, properties);
    }

    /**
     * Using "1".equals means a null zhuantiType yields false without a separate check; any other
     * value, such as "0" or "", also counts as not a topic card.
     */
    private static boolean isZhuantiCard(Item card) {
        if (card == null) {
            return false;
        }
        return "1".equals(card.zhuantiType);
    }
}
