package com.tencent.thinker.libs.video.player.info;

/**
 * Plain mutable holder. Fields stay zero or null until assigned.
 */
public class StreamInfo {

    /**视频/音频/图片*/
    public int type;
    /**视频/音频的URL*/
    public String url;
    /**视频/音频/图片的MIME type*/
    public String mimeType;
    /**图片的Title，视频/音频的Title*/
    public String title;
    /**视频/音频的文件大小*/
    public long size;
    /**视频/音频的开始时间点*/
    public long startMs;
    /**视频/音频的结束时间点*/
    public long endMs;

}
