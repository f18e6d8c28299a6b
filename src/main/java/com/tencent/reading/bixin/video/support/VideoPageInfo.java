package com.tencent.reading.bixin.video.support;

/**
 * 播放列表所在页面的信息，VideoPlaylist 持有；目前没有调用方读写其中的字段
 */
public class VideoPageInfo {
}
