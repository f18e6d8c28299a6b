package com.tencent.reading.utils;

/**
 * 视频功能的开关。
 */
public class VideoFeatureUtils {

    /**
     * 全局视频播放（首页各列表共用一个播放管理器）。这一版没有远程开关，始终开启。
     */
    public static boolean isGlobalVideoEnabled() {
        return true;
    }
}
