/*
 * Sends a boss_channel_list_item_click event for a list item shown through viola, with the item's
 * identity, its channel and the current tab.
 */
package com.tencent.reading.viola.report;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;

public class ViolaListReporter {
    public static void reportClick(Context mContext, Item item, String channelName) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("chlid", channelName);
        properties.put("articleType", item.getArticletype());
        properties.put("newsId", item.getId());
        properties.put("alg_version", item.getAlg_version());
        properties.put("seq_no", item.getSeq_no());
        // The checks run in order, so a channel containing both markers is tagged "article", and a
        // channel containing neither gets no user_center property.
        if (StringFormatUtils.nullToEmpty(channelName).contains("media_center_article_")) {
            properties.put("user_center", "article");
        } else if (StringFormatUtils.nullToEmpty(channelName).contains("vip_plus_")) {
            properties.put("user_center", "video");
        }
        // Only items of article type "100" carry detailShowType and zhuantiType.
        if ("100".equals(item.getArticletype())) {
            properties.put("detailShowType", item.detailShowType);
            properties.put("zhuantiType", item.zhuantiType);
        }
        // Marks the click as coming from a viola list.
        properties.put("is_viola", "1");
        properties.put("currentTab", INavigateManager.PROXY.get().getCurrentTab());
        BossReporter.trackCustomEventWithProps(mContext, "boss_channel_list_item_click", properties);
    }
}
