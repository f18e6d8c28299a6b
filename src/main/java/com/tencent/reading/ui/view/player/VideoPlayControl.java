/*
 * Serializable holder of video playback tuning values with built-in defaults. The int flags are
 * exposed as booleans where only exactly 1 counts as on.
 */
package com.tencent.reading.ui.view.player;

import java.io.Serializable;

public class VideoPlayControl implements Serializable {
    /**
     * A fixed UID stops Java serialization from deriving one from the class shape.
     */
    private static final long serialVersionUID = -303925390099496064L;
    public int enableCgiCache = 1; //是否开启cgi缓存数据
    /**
     * 120 * 60 = 7200.
     */
    public int cgiCacheTime = 120 * 60;//cgi缓存时间
    public int bufferTime = 2;// 缓冲区值
    public int netSpeed = 250;//网络速度
    //cdn播放时,retry 是否需要缓存,0 关闭,1 打开,默认开启
    public int enableCdnRetryUrlCache = 1;
    /**
     * Defaults to 0 and is returned unchanged by useVideoInfoService().
     */
    public int useVideoInfoService;

    public int getCgiCacheTime() {
        return cgiCacheTime;
    }

    public boolean isEnableCdnRetryUrlCache() {
        // Only 1 counts as on; 0, 2 or -1 all read as off.
        return enableCdnRetryUrlCache == 1;
    }

    public boolean isEnableCgiCache() {
        return enableCgiCache == 1 ? true : false;
    }

    public void setEnableCdnRetryUrlCache(int enableCdnRetryUrlCache) {
        this.enableCdnRetryUrlCache = enableCdnRetryUrlCache;
    }

    public int useVideoInfoService() {
        return useVideoInfoService;
    }
}
