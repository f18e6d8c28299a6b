/*
 * Holds paging cursors as public strings, set directly by callers. Each starts as an empty string
 * rather than null, so every field can be sent before any page has loaded.
 */
package com.tencent.reading.rss.channels.DataSupplier;

/**
 * 列表翻页的游标：记录已取到的首条、末条（顶部、底部）文章的id与时间，随下一次请求带给服务端
 */
public class CursorState {

    /** 上次刷新到的最后一条 */
    public String lastId = "";
    public String lastTime = "";
    public String lastTimestamp = "";

    /** 本页刷新到的第一条 */
    public String firstId = "";
    public String firstTime = "";
    public String firstTimestamp = "";

    /** 列表顶部、底部的文章 */
    public String topId = "";
    public String topTime = "";
    public String bottomId = "";
    public String bottomTime = "";
}
