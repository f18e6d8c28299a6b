package com.tencent.reading.rss.channels.weibo.binder;

/**
 * What a binder's host hands it to be told about its items; the binders call nothing on it yet.
 */
public interface ItemViewCallback {
}
