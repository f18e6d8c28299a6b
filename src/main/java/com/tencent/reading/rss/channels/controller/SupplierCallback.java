/*
 * The two data-source operations that the controller exposes to a formatter.
 */
package com.tencent.reading.rss.channels.controller;

/**
 * 列表控制器交给formatter的数据源操作：立即刷新、查询频道
 */
public interface SupplierCallback {
    void refresh();

    boolean hasChannel(String channelId);
}
