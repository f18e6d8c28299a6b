/*
 * Runnable that cleans the cache only when CacheUtil.shouldClean agrees, swallowing any error.
 */
package com.tencent.reading.job.image.cache;

/**
 * 缓存清理任务
 */
final class CacheCleanupTask implements Runnable {
    @Override
    public void run() {
        try {
            if (CacheUtil.shouldClean()) {
                CacheUtil.clean();
            }
        } catch (Throwable e) {
        }
    }
}
