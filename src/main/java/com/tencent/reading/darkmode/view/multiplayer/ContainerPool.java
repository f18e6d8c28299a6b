/*
 * Pools idle video containers in first-in, first-out order: recycle appends to the end, obtain
 * removes the oldest one or returns null when the pool is empty.
 */
package com.tencent.reading.darkmode.view.multiplayer;

import java.util.ArrayList;
import java.util.List;

public class ContainerPool<T extends BaseVideoContainer> {
    /**
     * 当前保存的container列表
     */
    protected List<T> containers = new ArrayList<>();

    /**
     * 申请一个container
     *
     * @return 返回一个container，没有时返回 null
     */
    public T obtain() {
        if (containers.size() > 0) {
            return containers.remove(0);
        }

        return null;
    }

    /**
     * This reaches only the containers still in the pool; any container already handed out by
     * obtain is not cleared here.
     */
    public void stopAll() {
        for (int i = 0; i < containers.size(); i++) {
            containers.get(i).clearVideo();
        }
    }

    public void recycle(T container) {
        containers.add(container);
    }

    public boolean isEmpty() {
        return containers.isEmpty();
    }
}
