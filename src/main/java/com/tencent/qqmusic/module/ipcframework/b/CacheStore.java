/*
 * Pluggable storage contract through which IpcCache reads, writes and clears entries.
 */
package com.tencent.qqmusic.module.ipcframework.b;

//缓存内容存储容器接口
public interface CacheStore {

    IpcCache.CacheEntry get(String key);

    boolean put(String key, IpcCache.CacheEntry entry);

    boolean clear();
}
