/*
 * Mutable holder for the QUIC switch, false until set.
 */
package com.tencent.thinker.framework.core.video.config;

/**
 * QUIC配置项：是否开启
 */
public class QuicConfig {
    public boolean enabled;
}
