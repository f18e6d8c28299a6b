/*
 * Reporting helpers that read a style key and a news id from a ZtAudioInfo's mZhuantiItem,
 * returning an empty string when the info is null.
 */
package com.tencent.reading.rss.special3.audio;

import com.tencent.reading.hotspot.feeds.SpotItemHelper;

public class ZtAudioReportUtils {

    public static String getStyleName(ZtAudioInfo zhuantiAudioInfo) {
        return zhuantiAudioInfo != null ? SpotItemHelper.getItemKey(zhuantiAudioInfo.mZhuantiItem) : "";
    }

    public static String getNewsId(ZtAudioInfo zhuantiAudioInfo) {
        return (zhuantiAudioInfo == null || zhuantiAudioInfo.mZhuantiItem == null) ? "" : zhuantiAudioInfo.mZhuantiItem.id;
    }
}
