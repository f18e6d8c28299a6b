package com.tencent.reading.rss.channels.DataSupplier;

/**
 * Result of the auto-refresh check; NONE makes a CHECK trigger drop silently.
 */
public enum AutoRefreshType {
    FULL, // 全量刷新
    AUTO, // 增量刷新
    NONE // 不主动刷新
}
