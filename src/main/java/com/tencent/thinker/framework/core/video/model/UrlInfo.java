package com.tencent.thinker.framework.core.video.model;

/**
 * 视频的基本信息
 *
 */
public class UrlInfo {

    // 视频的标题
    public String title;

    // 视频的url地址
    public String url;

    // 是否是直播
    public boolean isLive;
}
