/*
 * Receiver of a KBConfigData; KBConfigLoader calls it after a fresh load and again before
 * notifying its listeners.
 */
package com.tencent.reading.lua;

public interface KBConfigCallback {

    /**
     * 配置项就绪后，会调用该方法
     */
    void onConfigReady(KBConfigData data);
}
