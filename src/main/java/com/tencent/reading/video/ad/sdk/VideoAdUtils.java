/*
 * Static checks on remote configuration and article type that gate video ads.
 */
package com.tencent.reading.video.ad.sdk;

import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.Item;

public class VideoAdUtils {
    public static boolean isNormalVideoSdkAdOpen() {
        // A missing config counts as closed.
        RemoteConfigV2 remoteConfigV2 = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        return remoteConfigV2 != null && remoteConfigV2.isNormalVideoSDKAdOpen();
    }

    public static boolean isAdArticle(Item item) {
        // A null item gives false. Otherwise the article type must equal one of three literal
        // codes, and a null type matches none.
        return item != null && (TextUtils.equals(item.getArticletype(), "4") || TextUtils.equals(item.getArticletype(), "404") || TextUtils.equals(item.getArticletype(), "116"));
    }
}
