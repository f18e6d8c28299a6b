/*
 * A one-value enum. handleLoadError passes its name() on as the failure message.
 */
package com.tencent.reading.rss.channels.contentprovider;

/**
 * 列表加载失败的类型，交给formatter的handleLoadError处理
 */
public enum HttpError {
    ERROR
}
