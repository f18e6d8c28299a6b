/*
 * Names which part of a list row to bind: the header, the content, the function bar, or all of
 * them.
 */
package com.tencent.reading.rss.channels.adapters.binder;

public enum DataPart {
    /**
     * 头部信息
     */
    HEADER,

    /**
     * 内容部分
     */
    CONTENT,

    /**
     * 功能栏部分
     */
    FUNCTION_BAR,

    /**
     * 全部
     */
    ALL
}
