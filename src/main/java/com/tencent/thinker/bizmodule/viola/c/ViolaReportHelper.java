/*
 * Builds and sends the list-item click event for Viola items. It copies the item's ids and
 * algorithm fields and adds the channel and the current tab.
 */
package com.tencent.thinker.bizmodule.viola.c;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;

/**
 * 数据上报
 */

public class ViolaReportHelper {

    /**
     * 列表点击
     */
    public static void reportListItemClick(Context context, Item item, String channelId) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("chlid", channelId);
        properties.put("articleType", item.getArticletype());
        properties.put("newsId", item.getId());
        properties.put("alg_version", item.getAlg_version());
        properties.put("seq_no", item.getSeq_no());
        // A null channel counts as empty and adds no user_center; a channel matching both prefixes
        // gets "article" because that check comes first.
        if (StringUtils2.nullToEmpty(channelId).contains("media_center_article_")) {
            properties.put("user_center", "article");
        } else if (StringUtils2.nullToEmpty(channelId).contains("vip_plus_")) {
            properties.put("user_center", "video");
        }
        // detailShowType and zhuantiType are added only when the article type is exactly the
        // string "100".
        if ("100".equals(item.getArticletype())) {
            properties.put("detailShowType", item.detailShowType);
            properties.put("zhuantiType", item.zhuantiType);
        }
        // Always "1" here, marking clicks that come through this Viola path.
        properties.put("is_viola", "1");
        properties.put("currentTab", INavigateManager.PROXY.get().getCurrentTab());
        BossReporter.trackEventWithProperties(context, "boss_channel_list_item_click", properties);
    }
}
