/*
 * Static checks for whether video ads are switched on by remote config and whether a feed item is
 * an ad article.
 */
package com.tencent.reading.video.ad.sdk;

import android.text.TextUtils;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.Item;

/**
 * 广告工具类
 */
public class AdUtils {

    public static boolean isVideoAdEnabled() {
        RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // False when no remote config is loaded yet.
        return remoteConfigV2 != null && remoteConfigV2.isNormalVideoSDKAdOpen();

    }

    public static boolean isAdArticle(Item item) {
        // A null item, or any article type outside these three codes, counts as not an ad.
        return item != null && (TextUtils.equals(item.getArticletype(), "4") ||
                TextUtils.equals(item.getArticletype(), "404") ||
                TextUtils.equals(item.getArticletype(), "116"));
    }
}
