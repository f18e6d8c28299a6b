/*
 * Singleton holding a vid-to-cover map for first video frames, guarded by synchronizing on the
 * map, plus a read-write lock whose write side is held while the on-disk cover directory is
 * deleted. clearExpiredCovers runs on the thread pool and empties both the directory and the map.
 */
package com.tencent.reading.bixin.video.support;

import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil2;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 管理视频首帧
 */
public class VideoCoverCache {
    public HashMap<String, String> cache = new HashMap<String, String>();
    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private VideoCoverCache(){};

    private static final class InstanceHolder {
        public static final VideoCoverCache instance = new VideoCoverCache();
    }

    public static VideoCoverCache getInstance() {
        return InstanceHolder.instance;
    }

    public String getCover(String vid) {
        // A null vid gives null, the same result as a missing entry.
        if (vid == null || cache == null) {
            return null;
        }
        synchronized (cache) {
            return cache.get(vid);
        }
    }

    /**
     * 刷新时清除过期cover
     */
    public void clearExpiredCovers() {
        ThreadPoolHelper.execute(new NamedTask("ClearExpiredCoverWhenRefresh") {
            @Override
            public void run() {
                final File externalCacheDir = AppGlobals.getApplication().getExternalCacheDir();
                // 删除文件
                if (externalCacheDir != null && externalCacheDir.exists()) {
                    // The whole video_first_frame directory is removed, not only old files.
                    File coverDir = new File(externalCacheDir.getAbsoluteFile() + File.separator + "video_first_frame");
                    if (coverDir.exists() && coverDir.canWrite()) {
                        lock.writeLock().lock();
                        FileUtil2.deleteFile(coverDir.getAbsolutePath());
                        lock.writeLock().unlock();
                    }
                }
                // 删除map记录
                synchronized (cache) {
                    // The map is cleared even when no directory existed, so every later getCover
                    // returns null until entries are added again.
                    cache.clear();
                }
            }
        }, 1);
    }
}
