package com.tencent.reading.rss.channels.DataSupplier;

/**
 * 列表控制器交给数据源的状态：请求参数按它是否在加载、列表是否为空来填写
 */
public interface ChannelController {
    /**
     * 控制器正在加载
     */
    boolean isLoading();

    /**
     * 列表还没有数据
     */
    boolean isEmpty();
}
