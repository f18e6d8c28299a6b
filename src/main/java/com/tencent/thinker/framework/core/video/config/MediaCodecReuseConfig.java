package com.tencent.thinker.framework.core.video.config;

/**
 * MediaCodec重用的模型，从远程配置中解析而来
 *
 */
public class MediaCodecReuseConfig {
    // 配置文件地址
    public String fileUrl;

    // 配置文件的版本
    public int version;
}
