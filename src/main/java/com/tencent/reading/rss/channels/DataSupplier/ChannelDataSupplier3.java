package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.rss.channels.controller.Availability;

/**
 * 获取频道对应的数据的接口
 */
public interface ChannelDataSupplier3<D> extends PagedDataSupplier<D> {

    /**
     * 频道刷新类请求发起之初的回调函数
     */
    void onRefreshStart();

    /**
     * 当频道改变的时候的回调
     *
     * @param channelId   频道id
     * @param channelName 频道名称
     * @param channelType 频道类型
     */
    void updateChannel(String channelId, String channelName, String channelType);

    /**
     * 设置频道创建的属性
     *
     * @param availability
     */
    void setChannelConfig(Availability availability);

    /**
     * 检测传入频道id是否在本{@link ChannelDataSupplier3}中
     *
     * @param channelId 频道id
     * @return
     */
    boolean isChannelValid(String channelId);

    /**
     * 检测频道是否已经被提供者加载过
     *
     * @param channelId
     * @return
     */
    boolean isChannelLoaded(String channelId);

}
