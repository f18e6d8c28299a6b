/*
 * Plain holder for one media stream's properties: the decoded video and audio track parameters,
 * plus the play source's id, title, format, address, time range, bitrate, MIME type and size. All
 * fields are public and mutable, and callers set them directly with no checks.
 */
package com.tencent.thinker.libs.video.player;

public class MediaInfo {
    // 视频编码方式
    public String videoCodec;
    // 视频帧配置
    public String videoProfile;
    // 视频码率
    public long videoBitRate;
    // 视频宽度
    public int width;
    // 视频高度
    public int height;
    // 音频编码方式
    public String audioCodec;
    // 音频帧配置
    public String audioProfile;
    // 音频码率
    public long audioBitRate;
    // 音频声道数
    public int audioChannel;
    // 音频采样率
    public long sampleRate;

    // 播放源类型与节目 id
    public int type;
    public String pid;
    // 播放源: 标题、格式(清晰度)、地址、起止时间、码率、类型与大小
    public String title;
    public String format;
    public String url;
    public long startMs;
    public long endMs;
    public int bitrate;
    public String mimeType;
    public long size;

    @Override
    public String toString() {
        // Prints only the ten codec and track fields, one name=value pair per line, with a
        // trailing newline. The source fields from type onward are left out.
        return String.format(
                "videoCodec=%s\n" +
                        "videoProfile=%s\n" +
                        "videoBitRate=%d\n" +
                        "width=%d\n" +
                        "height=%d\n" +
                        "audioCodec=%s\n" +
                        "audioProfile=%s\n" +
                        "audioBitRate=%d\n" +
                        "audioChannel=%d\n" +
                        "sampleRate=%d\n", videoCodec, videoProfile, videoBitRate,
                width, height, audioCodec, audioProfile, audioBitRate, audioChannel, sampleRate);
    }
}
