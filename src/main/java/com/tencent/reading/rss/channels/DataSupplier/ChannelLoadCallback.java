package com.tencent.reading.rss.channels.DataSupplier;

/**
 * 数据提供者向列表询问频道信息的回调
 */
public interface ChannelLoadCallback {

    /**
     * 当前频道的类型
     */
    int getChannelType();
}
