/*
 * Describes one playable source. Address and size are fixed at construction, while duration, cache
 * key, format and type are set there but stay mutable.
 */
package com.tencent.thinker.libs.video.player.source;

public class DataSource2 {

    public final String url;
    public final long size;
    // 详细时长
    public long duration;

    public String cacheKey;
    public String format;
    public int type;
    // 播放起始偏移量
    public long offset;
    // 播放时长
    public long length = -1;

    public DataSource2(String url, long size, long duration, String cacheKey, String format, int type) {
        this.url = url;
        this.size = size;
        this.duration = duration;
        this.cacheKey = cacheKey;
        this.format = format;
        this.type = type;
    }
}
