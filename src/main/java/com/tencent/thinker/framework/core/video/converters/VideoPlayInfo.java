/*
 * Plain serializable holder for what is needed to play one video: the URL to play, the stream
 * type, size and definition, an expiry time, clip details and the network video info. It has no
 * behaviour; callers fill and read the public fields directly.
 */
package com.tencent.thinker.framework.core.video.converters;

import com.tencent.thinker.framework.core.video.legacy.entity.NetVideoInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 播放信息封装到此类
 */
public class VideoPlayInfo implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable while the class changes compatibly.
     */
    private static final long serialVersionUID = -2902156105864003066L;
    public String vid;

    /**
     * 视频时长
     */
    public int duration;

    /**
     * 实际要播放的url
     */
    public String playUrl;

    /**
     * 流的类型
     */
    public int sourceType;

    /**
     * 播放源的文件大小
     */
    public long fileSize;

    /**
     * 当前播放的码流标示ID
     */
    public int defnIndex;

    /**
     * 当前播放码流的码流清晰度
     */
    public String defn;

    /**
     * 过期时间戳
     */
    public long expireTimestamp;

    /**
     * 剪辑信息
     */
    public List<ClipInfo> clipInfoList;

    /**
     * 网络视频信息
     */
    public NetVideoInfo netVideoInfo;
}
