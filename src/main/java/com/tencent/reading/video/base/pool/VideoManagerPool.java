/*
 * Keeps a bounded queue of reusable video player managers, each tagged with the item key it was
 * preloaded for and ordered by its preload index. acquire first looks for a manager whose tag
 * matches the key and re-queues it with a new index. Otherwise it recycles the head of the queue
 * when the pool is full, or creates a new manager. Subclasses supply getState, which holds each
 * manager's preload tag, index and success flag, and createManager.
 */
package com.tencent.reading.video.base.pool;

import android.text.TextUtils;

import com.tencent.reading.video.base.BaseVideoPlayer;
import com.tencent.thinker.framework.core.video.compat.multiplayer.PreloadListener;

import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Desc: 视频播放器复用
 */
public abstract class VideoManagerPool<VideoManager extends BaseVideoPlayer> {

    private int maxSize;

    private final PriorityBlockingQueue<VideoManager> managers;

    public VideoManagerPool(int maxSize) {
        // Sizes below 2 are raised to 2, so 0 or 1 gives a pool of 2; the value is also the
        // queue's initial capacity.
        this.maxSize = maxSize >= 2 ? maxSize : 2;
        managers = new PriorityBlockingQueue<>(this.maxSize, new Comparator<VideoManager>() {
            @Override
            public int compare(VideoManager o1, VideoManager o2) {
                return compareByIndex(o1, o2);
            }

            public int compareByIndex(VideoManager o1, VideoManager o2) {
                // Higher preload index sorts first, so a manager with index 1 is polled before
                // a front manager (index 0).
                return getState(o2).getPreloadIndex() - getState(o1).getPreloadIndex();
            }
        });
    }

    public VideoManager acquire(String startFromItemUniqueKey, boolean isFront) {
        return findManager(startFromItemUniqueKey, isFront);
    }

    private VideoManager findManager(String tag, boolean front) {
        synchronized (managers) {
            Iterator<VideoManager> iterator = managers.iterator();
            while (iterator.hasNext()) {
                VideoManager prepare = iterator.next();
                // TextUtils.equals treats two nulls as equal, so a null key matches a manager
                // whose tag is null.
                if (TextUtils.equals(getState(prepare).getPreloadTag(), tag)) {
                    //队列优先级发生改变，先删除再添加触发反应
                    managers.remove(prepare);
                    //先停止预加载操作
                    if (!getState(prepare).isPreloadSuccess()) {
                        // A manager whose preload already succeeded is handed back without
                        // stopPrePlay being called.
                        getState(prepare).stopPrePlay();
                    }
                    getState(prepare).setPreloadTag(tag);
                    // Front requests get index 0 and others get 1, so front managers sort behind
                    // index-1 ones and are polled last by recycleOrCreate.
                    getState(prepare).setPreloadIndex(front ? 0 : 1);
                    managers.offer(prepare);
                    return prepare;
                }
            }
        }

        return recycleOrCreate(tag, front);
    }

    private VideoManager recycleOrCreate(String url, boolean newQueueFirst) {
        synchronized (managers) {
            // 通过队列大小来进行新建或回收
            if (!managers.isEmpty() && managers.size() >= maxSize) {
                VideoManager last = managers.poll();
                getState(last).stopPrePlay();
                getState(last).setPreloadTag(url);
                getState(last).setPreloadIndex(newQueueFirst ? 0 : 1);
                managers.offer(last);
                return last;
            }
        }

        // Below the limit, a manager built by the subclass is tagged, indexed and queued the same
        // way, outside the lock.
        VideoManager manager = createManager();
        getState(manager).setPreloadTag(url);
        getState(manager).setPreloadIndex(newQueueFirst ? 0 : 1);
        managers.offer(manager);
        return manager;
    }

    public void releaseAll() {
        synchronized (managers) {
            if (!managers.isEmpty()) {
                // For each manager the iterator yields, preload is stopped, the player released,
                // and one element polled from the head.
                for (VideoManager manager : managers) {
                    getState(manager).stopPrePlay();
                    manager.releasePlayer();
                    managers.poll();
                }
            }
        }
    }

    /**
     * The comparator calls this for every queued manager, so it must return a state for each of
     * them.
     */
    public abstract PreloadListener getState(VideoManager manager);

    public abstract VideoManager createManager();
}
