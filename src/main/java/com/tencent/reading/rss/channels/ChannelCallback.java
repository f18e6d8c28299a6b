/*
 * A single setter through which the home page hands a ChannelDataSource to a channel's content.
 */
package com.tencent.reading.rss.channels;

/**
 * 首页切换到该频道时，把头部的滚动监听交给频道内容（网页、Viola等非列表频道）
 */
public interface ChannelCallback {

    void setDataSource(ChannelDataSource dataSource);
}
